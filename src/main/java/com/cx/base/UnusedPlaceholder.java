package com.cx.base;

/**
 * Package-private class whose only member is an empty constructor.
 */
class UnusedPlaceholder {
	UnusedPlaceholder() {
	}
}
