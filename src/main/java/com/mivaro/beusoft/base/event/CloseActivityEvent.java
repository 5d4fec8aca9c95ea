/*
 * Field-less event whose type alone signals closing a page.
 */
package com.mivaro.beusoft.base.event;

import java.io.Serializable;

/**
 * 关闭页面事件
 */
public class CloseActivityEvent implements Serializable {

    public CloseActivityEvent() {
    }
}
