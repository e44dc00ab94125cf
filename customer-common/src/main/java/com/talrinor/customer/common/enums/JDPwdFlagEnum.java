/*
 * Maps integer flag codes to constants with descriptions, and offers static helpers that test or
 * combine raw Integer flag values. getEnum resolves a code to its constant. havdTis and checkSYN
 * compare a stored value against specific codes. calculate merges a constant's code into a current
 * value with bitwise OR, so codes 1 and 2 combine to 3, the JD_ALL code.
 */
package com.talrinor.customer.common.enums;

public enum JDPwdFlagEnum {
    JD_REVERT(0, "已还原"),
    JD_TIPS(1, "提示"),
    JD_SYN(2, "已经同步"),
    JD_ALL(3, "all"),
    JD_UNSYNC_TIPS(7, "不再同步");

    private Integer code;
    private String desc;

    /**
     * A null code returns null rather than throwing; any code other than 0, 1, 2, 3 or 7 throws
     * IllegalArgumentException.
     */
    public static JDPwdFlagEnum getEnum(Integer code) {
        if (null == code) {
            return null;
        }
        for (JDPwdFlagEnum c : JDPwdFlagEnum.values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + JDPwdFlagEnum.class);
    }

    private JDPwdFlagEnum(Integer code, String cnName) {
        this.code = code;
        this.desc = cnName;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * True only for exactly 1 or 3. A value of 7 gives false even though its low bit is set,
     * because the test is equality and not a bit mask.
     */
    public static Boolean havdTis(Integer actual) {
        if (actual == null) return false;
        else if (actual.intValue() == JD_TIPS.getCode().intValue() || actual.intValue() == JD_ALL.getCode().intValue())
            return true;
        else
            return false;
    }

    /**
     * With a null current value, the constant's code is returned alone. Otherwise the two are
     * ORed: JD_TIPS (1) with current 2 gives 3, and JD_UNSYNC_TIPS (7) with any value from 0 to 7
     * gives 7.
     */
    public static Integer calculate(JDPwdFlagEnum jdPwdFlagEnum, Integer current) {
        if (current == null)
            return jdPwdFlagEnum.getCode();
        return jdPwdFlagEnum.getCode() | current;
    }

    /**
     * True only for exactly 2 or 3; null gives false.
     */
    public static boolean checkSYN(Integer actual) {
        if(actual==null)
            return false;
        else if (JD_SYN.getCode().intValue() == actual.intValue() || JD_ALL.getCode().intValue() == actual.intValue())
            return true;
        else
            return false;

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ClearSubmitModeEnum{");
        sb.append("code='").append(code).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append("}, ").append(super.toString());
        return sb.toString();
    }
}
