package com.zalretro.loan.data.bean;

import java.io.Serializable;

/**
 * The loan product the user applies for, handed from screen to screen.
 */
public class LoanProductDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
