/*
 * Holds one referral job record as twenty plain string fields and is Serializable, so the whole
 * object can be passed on or stored. Every getter reads through value(), so callers get "" instead
 * of null. The three display getters build UI text from those normalized values, which lets them
 * use simple emptiness checks. Ten fields have setters here, and the other ten have none in this
 * class.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ReferralJobItem implements Serializable {
    private String jobId;
    private String jobName;
    private String jobType;
    private String workNature;
    private String platformName;
    private String stationName;
    private String addressName;
    private String address;
    private String expireDate;
    private String payDate;
    private String payPeriod;
    private String salary;
    private String salaryUnit;
    private String jobDesc;
    private String academicRequire;
    private String age;
    private String geo;
    private String distanceDisplay;
    private String recruitmentCount;
    private String distance;

    public String getJobId() {
        return value(jobId);
    }

    public String getJobName() {
        return value(jobName);
    }

    public String getJobType() {
        return value(jobType);
    }

    public String getWorkNature() {
        return value(workNature);
    }

    public String getPlatformName() {
        return value(platformName);
    }

    public String getStationName() {
        return value(stationName);
    }

    public String getAddressName() {
        return value(addressName);
    }

    public String getAddress() {
        return value(address);
    }

    public String getExpireDate() {
        return value(expireDate);
    }

    public String getPayDate() {
        return value(payDate);
    }

    public String getPayPeriod() {
        return value(payPeriod);
    }

    public String getSalary() {
        return value(salary);
    }

    public String getSalaryUnit() {
        return value(salaryUnit);
    }

    public String getJobDesc() {
        return value(jobDesc);
    }

    public String getAcademicRequire() {
        return value(academicRequire);
    }

    public String getAge() {
        return value(age);
    }

    public String getGeo() {
        return value(geo);
    }

    public String getDistanceDisplay() {
        return value(distanceDisplay);
    }

    public String getRecruitmentCount() {
        return value(recruitmentCount);
    }

    public String getDistance() {
        return value(distance);
    }

    /**
     * Shows the fixed negotiable-salary label when salary is empty. Otherwise it returns salary,
     * with the unit added only when needed: "5000" with unit "元/月" gives "5000元/月", while
     * "5000元/月" with the same unit is returned unchanged.
     */
    public String getSalaryDisplay() {
        if (TextUtils.isEmpty(getSalary())) {
            return "薪资面议";
        }
        // The contains check stops a unit that the salary text already carries from being appended
        // twice.
        if (!TextUtils.isEmpty(getSalaryUnit()) && !getSalary().contains(getSalaryUnit())) {
            return getSalary() + getSalaryUnit();
        }
        return getSalary();
    }

    /**
     * With platform "A" and station "B" this gives "A · B". With only a station it gives "B". In
     * every other case it returns the platform name, which is "" when both names are empty.
     */
    public String getStationDisplay() {
        if (!TextUtils.isEmpty(getPlatformName()) && !TextUtils.isEmpty(getStationName())) {
            return getPlatformName() + " · " + getStationName();
        }
        if (!TextUtils.isEmpty(getStationName())) {
            return getStationName();
        }
        return getPlatformName();
    }

    /**
     * Prefers the address name and falls back to the raw address, so the result is "" only when
     * both are missing.
     */
    public String getAddressDisplay() {
        return TextUtils.isEmpty(getAddressName()) ? getAddress() : getAddressName();
    }

    /**
     * Maps null to "" and leaves other values as they are. Because every getter passes through
     * here, the display methods never join the text "null" into a string.
     */
    private static String value(String value) {
        return value == null ? "" : value;
    }

    /**
     * Setters store the raw argument, including null; the getters normalize the value when it is
     * read.
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setWorkNature(String workNature) {
        this.workNature = workNature;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryUnit(String salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public void setPayPeriod(String payPeriod) {
        this.payPeriod = payPeriod;
    }
}
