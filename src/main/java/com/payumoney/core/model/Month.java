/*
 * Maps calendar months to two-digit strings: each constant carries its zero-padded code, toString
 * returns that code, and parse turns a one- or two-digit month string back into a constant.
 */
package com.payumoney.core.model;

public enum Month {

    JAN("01"), FEB("02"), MAR("03"),
    APR("04"), MAY("05"), JUN("06"),
    JUL("07"), AUG("08"), SEP("09"),
    OCT("10"), NOV("11"), DEC("12");

    private final String code;

    Month(String code) {
        this.code = code;
    }

    /**
     * Accepts both padded and unpadded forms for 1 to 9, so "7" and "07" both give JUL, but only
     * two-digit forms for 10 to 12; any other input, including null, yields null rather than an
     * exception.
     */
    public static Month parse(String monthStr){

        if("01".equals(monthStr) || "1".equals(monthStr)){
            return JAN;
        }else if("02".equals(monthStr) || "2".equals(monthStr)){
            return FEB;
        }else if("03".equals(monthStr) || "3".equals(monthStr)){
            return MAR;
        }else if("04".equals(monthStr) || "4".equals(monthStr)){
            return APR;
        }else if("05".equals(monthStr) || "5".equals(monthStr)){
            return MAY;
        }else if("06".equals(monthStr) || "6".equals(monthStr)){
            return JUN;
        }else if("07".equals(monthStr) || "7".equals(monthStr)){
            return JUL;
        }else if("08".equals(monthStr) || "8".equals(monthStr)){
            return AUG;
        }else if("09".equals(monthStr) || "9".equals(monthStr)){
            return SEP;
        }else if("10".equals(monthStr)){
            return OCT;
        }else if("11".equals(monthStr)){
            return NOV;
        }else if("12".equals(monthStr)){
            return DEC;
        }else{
            return null;
        }
    }

    @Override
    public String toString() {
        return this.code;
    }
}
