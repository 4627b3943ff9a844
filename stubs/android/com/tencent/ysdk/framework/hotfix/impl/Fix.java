/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here): the hotfix marker class that the store SDK's classes name. It holds nothing.
 */
package com.tencent.ysdk.framework.hotfix.impl;

public class Fix {
}
