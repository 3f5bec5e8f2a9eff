package com.tw.velnelin.sdk.tool;

/**
 * The account SDK's name for {@link com.qualatec.sdk.util.DigestUtil}: encodeByMD5 gives the
 * lower-case hex MD5 of a text.
 */
public class DigestUtil extends com.qualatec.sdk.util.DigestUtil {
}
