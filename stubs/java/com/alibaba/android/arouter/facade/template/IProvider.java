// Stand-in for ARouter (served build needs android.support): marker for services found by navigation(Class).
package com.alibaba.android.arouter.facade.template;

/**
 * Unlike ARouter's IProvider, this declares no init(Context).
 */
public interface IProvider {
}
