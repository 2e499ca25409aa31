/*
 * Stand-in for the Xiaomi game SDK's account of a login; the stand-in's login carries no account.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
