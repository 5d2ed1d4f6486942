// Stand-in for LeanCloud IM's message type annotation
// (cn.leancloud.im.v2.annotation.LCIMMessageType): a typed message class names its type number.
package cn.leancloud.im.v2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LCIMMessageType {
    int type();
}
