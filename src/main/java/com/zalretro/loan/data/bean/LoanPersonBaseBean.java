/*
 * Serializable holder of a borrower's identity, contact and family address, filled through setters
 * and passed between screens as an intent extra. Only the name has a getter, which the apply step
 * reads from the loanPersonInfo extra.
 */
package com.zalretro.loan.data.bean;

import java.io.Serializable;

/**
 * The borrower's base information, sent with the guarantee.
 */
public class LoanPersonBaseBean implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String gender;
    /**
     * Held as text like every field here; nothing checks its form.
     */
    private String age;
    private String idNo;
    private String mobile;
    private String fixPhone;
    /**
     * Prov, City and Country each have a ...Name field and a bare field, set separately; nothing
     * here keeps each pair in step.
     */
    private String familyProvName;
    private String familyProv;
    private String familyCityName;
    private String familyCity;
    private String familyCountryName;
    private String familyCountry;
    private String familyAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public void setFamilyProvName(String familyProvName) {
        this.familyProvName = familyProvName;
    }

    public void setFamilyProv(String familyProv) {
        this.familyProv = familyProv;
    }

    public void setFamilyCityName(String familyCityName) {
        this.familyCityName = familyCityName;
    }

    public void setFamilyCity(String familyCity) {
        this.familyCity = familyCity;
    }

    public void setFamilyCountryName(String familyCountryName) {
        this.familyCountryName = familyCountryName;
    }

    public void setFamilyCountry(String familyCountry) {
        this.familyCountry = familyCountry;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }
}
