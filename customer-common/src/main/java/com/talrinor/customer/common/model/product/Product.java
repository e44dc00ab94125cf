/*
 * Declares no fields or methods, only a fixed serialization id.
 */
package com.talrinor.customer.common.model.product;

import java.io.Serializable;

/**
 * 产品
 */
public class Product implements Serializable{
    private static final long serialVersionUID = 2967055839421760622L;
}
