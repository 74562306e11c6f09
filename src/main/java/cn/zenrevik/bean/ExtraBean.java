package cn.zenrevik.bean;

import java.io.Serializable;

/**
 * The base of the extra information beans the server sends with a user (VIP, update).
 */
public class ExtraBean implements Serializable {
}
