/*
 * Read-only view of one referral application with an optional job snapshot. The class declares no
 * setters or constructors, so its fields can only be filled reflectively or by deserialization.
 * Every string getter passes through value(), which turns null into "", so callers need no null
 * checks on text. toJobItem copies the application's job fields into a new ReferralJobItem and
 * overlays the snapshot's details when a snapshot exists.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;

public class ReferralApplicationItem implements Serializable {
    private String applicationId;
    private String jobId;
    private String jobName;
    private String candidateName;
    private String candidatePhone;
    private String status;
    private String rejectReason;
    private String message;
    /**
     * Boxed so that an absent value stays null. Unlike the string getters, getAccepted can return
     * null.
     */
    private Boolean accepted;
    private boolean reusedExisting;
    private boolean smsConfirmationRequired;
    private String submittedAt;
    private String cityCode;
    private String consentTime;
    private String acceptedTime;
    private JobSnapshotBean jobSnapshot;

    public String getApplicationId() {
        return value(applicationId);
    }

    public String getJobId() {
        return value(jobId);
    }

    public String getJobName() {
        return value(jobName);
    }

    public String getCandidateName() {
        return value(candidateName);
    }

    public String getCandidatePhone() {
        return value(candidatePhone);
    }

    public String getStatus() {
        return value(status);
    }

    public String getRejectReason() {
        return value(rejectReason);
    }

    public String getMessage() {
        return value(message);
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public boolean isReusedExisting() {
        return reusedExisting;
    }

    public boolean isSmsConfirmationRequired() {
        return smsConfirmationRequired;
    }

    public String getSubmittedAt() {
        return value(submittedAt);
    }

    public String getCityCode() {
        return value(cityCode);
    }

    public String getConsentTime() {
        return value(consentTime);
    }

    public String getAcceptedTime() {
        return value(acceptedTime);
    }

    public JobSnapshotBean getJobSnapshot() {
        return jobSnapshot;
    }

    /**
     * Starts from the application's own id and name. A snapshot replaces the name only when its
     * name is non-empty: a snapshot name "Courier" wins, "" keeps the application name. The
     * remaining snapshot fields are copied unconditionally, so missing ones arrive as "". Without
     * a snapshot, only id and name are set.
     */
    public ReferralJobItem toJobItem() {
        ReferralJobItem item = new ReferralJobItem();
        item.setJobId(getJobId());
        item.setJobName(getJobName());

        if (jobSnapshot != null) {
            if (!jobSnapshot.getJobName().isEmpty()) {
                item.setJobName(jobSnapshot.getJobName());
            }
            item.setJobType(jobSnapshot.getJobType());
            item.setWorkNature(jobSnapshot.getWorkNature());
            item.setPlatformName(jobSnapshot.getPlatformName());
            item.setStationName(jobSnapshot.getStationName());
            item.setAddress(jobSnapshot.getAddress());
            item.setSalary(jobSnapshot.getSalary());
            item.setSalaryUnit(jobSnapshot.getSalaryUnit());
            item.setPayPeriod(jobSnapshot.getPayPeriod());
        }

        return item;
    }

    /**
     * Shared by the nested snapshot class, which as a static nested class can call this private
     * helper.
     */
    private static String value(String value) {
        return value == null ? "" : value;
    }

    /**
     * Job details captured with the application. Its getters follow the same null-to-empty rule.
     */
    public static class JobSnapshotBean implements Serializable {
        private String jobName;
        private String jobType;
        private String workNature;
        private String platformName;
        private String stationName;
        private String address;
        private String salary;
        private String salaryUnit;
        private String payPeriod;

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

        public String getAddress() {
            return value(address);
        }

        public String getSalary() {
            return value(salary);
        }

        public String getSalaryUnit() {
            return value(salaryUnit);
        }

        public String getPayPeriod() {
            return value(payPeriod);
        }
    }
}
