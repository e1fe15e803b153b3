/*
 * Adds nothing: the list request carries only the common fields.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReqBaseBean;

public class ReadListC2S extends ReqBaseBean {
}
