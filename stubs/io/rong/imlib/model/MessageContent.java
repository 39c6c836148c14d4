// Stand-in for RongCloud's MessageContent (the SDK is not served): the base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }
}
