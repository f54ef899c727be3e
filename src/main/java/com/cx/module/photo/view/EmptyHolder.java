/*
 * Empty package-private class with no fields or methods.
 */
package com.cx.module.photo.view;

class EmptyHolder {

}
