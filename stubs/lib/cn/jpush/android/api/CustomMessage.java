// Stand-in for JPush's CustomMessage: a pushed in-app message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String title;
    public String extra;
}
