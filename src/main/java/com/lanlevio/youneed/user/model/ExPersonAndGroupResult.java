/*
 * Response envelope for a person and group query: a status code, a message, an int dialog value, a
 * success flag and a nested ResultBean. The nested bean holds two boolean flags and a list of
 * ExGroup.
 */
package com.lanlevio.youneed.user.model;

import com.lanlevio.youneed.user.bean.ExGroup;

import java.util.List;

public class ExPersonAndGroupResult {


    private int statusCode;
    private String message;
    private int dialog;
    private boolean success;
    private ResultBean result;

    public int getStatus_code() {
        return statusCode;
    }

    public void setStatus_code(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDialog() {
        return dialog;
    }

    public void setDialog(int dialog) {
        this.dialog = dialog;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The group list is stored in the field named groups, but its accessors are getResult and
     * setResult, so property-based mapping sees it under the name result.
     */
    public static class ResultBean {
        private boolean canDo;
        private boolean isWorker;
        private List<ExGroup> groups;

        public boolean isCan_do() {
            return canDo;
        }

        public void setCan_do(boolean canDo) {
            this.canDo = canDo;
        }

        public boolean isIs_worker() {
            return isWorker;
        }

        public void setIs_worker(boolean isWorker) {
            this.isWorker = isWorker;
        }

        /**
         * Returns the same list instance that was set; null if the setter was never called.
         */
        public List<ExGroup> getResult() {
            return groups;
        }

        public void setResult(List<ExGroup> groups) {
            this.groups = groups;
        }

    }
}
