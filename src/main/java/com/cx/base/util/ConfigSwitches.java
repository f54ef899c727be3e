/*
 * Reads on/off and pacing rules from JSON sections that PolicyHelper returns, and turns them into
 * yes/no answers, three-way codes or card data. Most checks look up a section, then a child object
 * keyed by the caller's name, and require the child's "on" field to be 1. Pacing state lives in
 * SpUtil under the child key plus "_cycle" (the time of the last pass, in ms) or plus "_rate" (how
 * many times it was asked). Passing or counting calls write that state back, so repeated calls
 * change later answers.
 */
package com.cx.base.util;

import android.content.Context;

import com.cx.tools.base.PolicyHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONObject;

public class ConfigSwitches {

    /**
     * A missing loadLog section counts as enabled. A present one is enabled only when its "on"
     * field is 1, because optInt returns 0 for an absent or non-numeric value.
     */
    public static boolean isLogLoadEnabled(Context context) {
        boolean result = false;
        JSONObject parent = PolicyHelper.getPolicySection(context, "loadLog");
        if (parent == null)
            result = true;
        else if (parent.optInt("on") == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Pop-up gating is the cycle/rate check run on the popConf section, with the dialog key as the
     * child.
     */
    public static boolean isPopEnabled(Context context, String dialogKey) {

        return checkCycleOrRate(context, "popConf", dialogKey);
    }

    /**
     * Returns false when the section is missing, the child is missing or its "on" is not 1. A
     * "cycle" of N days takes priority and passes once more than N days have passed since the
     * stored time. Otherwise a positive "rate" R passes on calls 1, R+1, 2R+1 and so on: with R =
     * 3, calls 1 and 4 pass. An enabled child with neither field always passes.
     */
    public static boolean checkCycleOrRate(Context context, String confSection, String sonSection) {
        boolean result = false;
        JSONObject parentConfig = PolicyHelper.getPolicySection(context, confSection);

        if (parentConfig != null) {
            JSONObject sonObj = parentConfig.optJSONObject(sonSection);
            if (sonObj != null) {
                if (sonObj.optInt("on") == 1) {
                    if (sonObj.has("cycle") && sonObj.optInt("cycle") >= 0) {
                        int cycle = sonObj.optInt("cycle");
                        // An absent timestamp reads as 0, so the first check passes.
                        long lastTime = SpUtil.getLong(context, sonSection + "_cycle", 0L);
                        // The cast to long comes before the multiplication so a large day count
                        // cannot overflow int; cycle 2 gives 172,800,000 ms. A cycle of 0 passes
                        // as soon as any time has elapsed.
                        if (System.currentTimeMillis() - lastTime > (long) cycle * 1000 * 60 * 60 * 24) {
                            // The time is saved only on a pass, so the window counts from the last
                            // pass, not from the last call.
                            SpUtil.putLong(context, sonSection + "_cycle", System.currentTimeMillis());
                            result = true;
                        }
                    } else if (sonObj.has("rate") && sonObj.optInt("rate") > 0) {
                        int rate = sonObj.optInt("rate");
                        long recordRate = SpUtil.getLong(context, sonSection + "_rate", 0L);
                        // The counter is bumped and stored before the test, so every call counts,
                        // whether or not it passes.
                        ++recordRate;
                        SpUtil.putLong(context, sonSection + "_rate", recordRate);
                        // rate == 1 is tested on its own because any count modulo 1 is 0, never 1.
                        if (recordRate % rate == 1 || rate == 1){
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Three-way form of checkCycleOrRate. It returns 0 when an enabled child has cycle or rate set
     * to 0, and 1 when the pacing check passes. It returns -1 otherwise, which includes a missing
     * section, a disabled child and a child with neither field. A zero value returns before any
     * stored state is read or written.
     */
    public static int checkCycleOrRateCount(Context context, String confSection, String sonSection) {

        int result = -1;
        JSONObject parentConfig = PolicyHelper.getPolicySection(context, confSection);

        if (parentConfig != null) {
            JSONObject sonObj = parentConfig.optJSONObject(sonSection);
            if (sonObj != null) {
                if (sonObj.optInt("on") == 1) {
                    if (sonObj.has("cycle") && sonObj.optInt("cycle") >= 0) {
                        int cycle = sonObj.optInt("cycle");
                        if (cycle == 0) {
                            return 0;
                        }
                        long lastTime = SpUtil.getLong(context, sonSection + "_cycle", 0L);
                        if (System.currentTimeMillis() - lastTime > (long) cycle * 1000 * 60 * 60 * 24) {
                            SpUtil.putLong(context, sonSection + "_cycle", System.currentTimeMillis());
                            result = 1;
                        } else {
                            result = -1;
                        }
                    } else if (sonObj.has("rate") && sonObj.optInt("rate") >= 0) {
                        int rate = sonObj.optInt("rate");
                        if (rate == 0) {
                            return 0;
                        }
                        long recordRate = SpUtil.getLong(context, sonSection + "_rate", 0L);
                        SpUtil.putLong(context, sonSection + "_rate", ++recordRate);
                        if (rate > 0 && (recordRate % rate == 1 || rate == 1)) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                    }
                }
            }
        }

        return result;

    }


    /**
     * Shares the cardKey_cycle and cardKey_rate keys with getCardInfo, so calling both for one
     * card advances the same pacing state twice.
     */
    public static boolean isCardEnabled(Context context, String cardKey) {

        return checkCycleOrRate(context, "cardConf", cardKey);
    }

    /**
     * Delegates to the three-way check on the shortCuts section, so the result is 1, 0 or -1.
     */
    public static int getShortCutCount(Context context, String shortCutKey) {
        return checkCycleOrRateCount(context, "shortCuts", shortCutKey);
    }

    /**
     * True only when the section exists and its service_create_icon field is 1. The initial true
     * is overwritten on every path.
     */
    public static boolean isServiceCreateIconEnabled(Context context, String confSection) {
        boolean result = true;
        JSONObject parent = PolicyHelper.getPolicySection(context, confSection);
        if (parent != null) {
            if (parent.optInt("service_create_icon") == 1) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same rule as isServiceCreateIconEnabled, read from main_create_icon.
     */
    public static boolean isMainCreateIconEnabled(Context context, String confSection) {
        boolean result = true;
        JSONObject parent = PolicyHelper.getPolicySection(context, confSection);
        if (parent != null) {
            if (parent.optInt("main_create_icon") == 1) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns one_day_time when the section's "on" is 1. It returns 0 when the section is missing
     * or disabled, or when the field is absent.
     */
    public static int getOneDayTime(Context context, String cardConfig) {
        JSONObject cardObj = PolicyHelper.getPolicySection(context, cardConfig);
        if (cardObj != null) {
            int on = cardObj.optInt("on");
            int oneDayTime = cardObj.optInt("one_day_time");
            if (on == 1)
                return oneDayTime;
            else
                return 0;
        } else {
            return 0;
        }
    }

    /**
     * True only when the cardConf child exists and is on, and its opt_on string parses to 1. A
     * non-numeric opt_on makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public static boolean isCardOptOn(Context context, String cardSwitch) {
        JSONObject cardObj = PolicyHelper.getPolicySection(context, "cardConf");
        if (cardObj != null) {
            JSONObject sonObj = cardObj.optJSONObject(cardSwitch);
            if (sonObj != null) {
                if (sonObj.optInt("on") == 1) {
                    String optOn = sonObj.optString("opt_on");
                    if (!PhoneInfoHelper.isEmptyText(optOn)) {
                        int on = Integer.parseInt(optOn);
                        if (on == 1)
                            return true;
                        else
                            return false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads a flat integer flag from switchConf. A missing section, or a value other than 1, gives
     * false.
     */
    public static boolean isSwitchOn(Context context, String switchName) {
        boolean result = true;
        JSONObject cardObj = PolicyHelper.getPolicySection(context, "switchConf");
        if (cardObj != null) {
            int switchOn = cardObj.optInt(switchName);
            if (switchOn == 1)
                result = true;
            else
                result = false;
        } else
            result = false;
        return result;
    }

    /**
     * Applies the checkCycleOrRate rule to the card's child and packs the outcome, with the
     * child's strings, into a CardInfo. It returns null when cardConf or the child is missing. A
     * disabled child still yields a CardInfo, with the flag false, and absent strings come back
     * empty from optString.
     */
    public static CardInfo getCardInfo(Context context, String cardKey) {

        boolean result = false;
        JSONObject parentConfig = PolicyHelper.getPolicySection(context, "cardConf" );

        if (parentConfig != null) {
            JSONObject sonObj = parentConfig.optJSONObject(cardKey);
            if (sonObj == null) {
                return null;
            }
            if (sonObj.optInt("on") == 1) {
                if (sonObj.has("cycle") && sonObj.optInt("cycle") >= 0) {
                    int cycle = sonObj.optInt("cycle");
                    long lastTime = SpUtil.getLong(context, cardKey + "_cycle", 0L);
                    if (System.currentTimeMillis() - lastTime > (long) cycle * 1000 * 60 * 60 * 24) {
                        SpUtil.putLong(context, cardKey + "_cycle", System.currentTimeMillis());
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (sonObj.has("rate") && sonObj.optInt("rate") > 0) {
                    int rate = sonObj.optInt("rate");
                    long recordRate = SpUtil.getLong(context, cardKey + "_rate", 0L);
                    ++recordRate;
                    SpUtil.putLong(context, cardKey + "_rate", recordRate);
                    if (recordRate % rate == 1 || rate == 1) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = true;
                }
            } else {
                result = false;
            }

            String sbuDes = sonObj.optString("subDes");
            String subTitle = sonObj.optString("subTitle");
            String optTitle = sonObj.optString("optTitle");
            String url = sonObj.optString("url");
            String icon = sonObj.optString("icon");
            String pkg = sonObj.optString("pkg");
            return new CardInfo(sbuDes, subTitle, optTitle, result, url,
                    icon, pkg);
        }

        return null;
    }

}
