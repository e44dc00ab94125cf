package com.talrinor.wallet.common.dto;

import java.io.Serializable;

/**
 * Stand-in for the wallet library's BaseDTO: the Serializable base of the customer center's DTOs.
 */
public class BaseDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
