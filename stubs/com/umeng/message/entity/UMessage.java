// Stand-in for Umeng push's com.umeng.message.entity.UMessage (not served by any registry).
package com.umeng.message.entity;

/**
 * Has none of Umeng's message fields, such as title and text.
 */
public class UMessage {
}
