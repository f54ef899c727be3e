package com.cx.module.data.apk;

/**
 * Declares no members and no behaviour of its own.
 */
class ApkEmptyMarker
{
}
