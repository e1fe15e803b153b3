/*
 * Generic reply wrapper; HomePresenter counts code "200" with non-null data as a success.
 */
package com.elvovel.walke.base;

/** The API's reply envelope: result code, message and the payload. */
public class BaseDataBean<T> {
    public String code;
    public String msg;
    public T data;

    public BaseDataBean() {
    }
}
