/*
 * Empty package-private class with no members or behavior.
 */
package com.cx.module.photo.safebox.login;

class LoginPlaceholder {
}
