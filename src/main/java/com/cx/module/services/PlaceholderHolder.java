/*
 * Empty package-private class with no members and no behavior.
 */
package com.cx.module.services;

class PlaceholderHolder {}
