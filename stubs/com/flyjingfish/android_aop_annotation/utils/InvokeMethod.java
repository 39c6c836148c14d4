// Stand-in for AndroidAOP's InvokeMethod (io.github.flyjingfish:android-aop-annotation, not served):
// the handle a join point keeps to run the original method. Nothing here calls it yet, so it has no members.
package com.flyjingfish.android_aop_annotation.utils;

public interface InvokeMethod {
}
