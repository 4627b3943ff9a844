/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.ysdk.module.icon.impl;

public class IconModule$1 {
}
