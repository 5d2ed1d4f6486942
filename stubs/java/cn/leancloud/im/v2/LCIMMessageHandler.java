// Stand-in for LeanCloud IM's untyped message handler (cn.leancloud.im.v2.LCIMMessageHandler).
package cn.leancloud.im.v2;

public abstract class LCIMMessageHandler extends MessageHandler<LCIMMessage> {
}
