/*
 * Holds a response made of an int code, a message and a data block, where the data carries one set
 * of verification flags and a list of verification entries. Every value goes in and out through
 * plain getters and setters with no checks or conversion. data, verify and list stay null until
 * set, and the int fields default to 0.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class IdentificationListBean {

    /**
     * No value of code is interpreted here; callers decide which values count as success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single flag set, kept apart from the per-entry statuses in list.
         */
        private VerifyBean verify;
        private List<ListBean> list;


        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class VerifyBean {

            /**
             * These four fields are public as well as having accessors, so code can change them
             * without going through the setters.
             */
            public int bank_verify;
            public int carrier_verify;
            public int idcard_verify;
            public int base_info_verify;

            public int getBank_verify() {
                return bank_verify;
            }

            public void setBank_verify(int bank_verify) {
                this.bank_verify = bank_verify;
            }

            public int getCarrier_verify() {
                return carrier_verify;
            }

            public void setCarrier_verify(int carrier_verify) {
                this.carrier_verify = carrier_verify;
            }

            public int getIdcard_verify() {
                return idcard_verify;
            }

            public void setIdcard_verify(int idcard_verify) {
                this.idcard_verify = idcard_verify;
            }

            public int getBase_info_verify() {
                return base_info_verify;
            }

            public void setBase_info_verify(int base_info_verify) {
                this.base_info_verify = base_info_verify;
            }
        }

        public static class ListBean {

            /**
             * Each entry stores idCardVerifyStatus next to verifyStatus; the two are set
             * independently, and nothing here keeps them in step.
             */
            public int idCardVerifyStatus;
            public String verify_name;
            public int verifyStatus;
            public String veriry_desc;

            public int getIdCardVerifyStatus() {
                return idCardVerifyStatus;
            }

            public void setIdCardVerifyStatus(int idCardVerifyStatus) {
                this.idCardVerifyStatus = idCardVerifyStatus;
            }

            public int getVerifyStatus() {
                return verifyStatus;
            }

            public void setVerifyStatus(int verifyStatus) {
                this.verifyStatus = verifyStatus;
            }

            public String getVerify_name() {
                return verify_name;
            }

            public void setVerify_name(String verify_name) {
                this.verify_name = verify_name;
            }

            public String getVeriry_desc() {
                return veriry_desc;
            }

            public void setVeriry_desc(String veriry_desc) {
                this.veriry_desc = veriry_desc;
            }
        }
    }
}
