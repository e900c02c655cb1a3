/*
 * One condition entry of a numbering rule. It holds no settings of its own.
 */
package kd.bos.coderule.api;

import kd.sdk.annotation.SdkPublic;

/**
 * <p>编号规则条件分录信息类</p>
 */
@SdkPublic
public class ConditionEntryInfo {

}
