/*
 * Holds one organisation entry of a numbering rule: an organisation id and whether its sub-units
 * are included, both boxed and null until set.
 */
package kd.bos.coderule.api;

import kd.sdk.annotation.SdkPublic;

/**
 * <p>编号规则组织分录信息类</p>
 */
@SdkPublic
public class OrgEntryInfo {
	/**
	 * 业务单元id
	 */
	private Long orgId = null;
	/**
	 * 是否包含下级业务单元
	 */
	private Boolean isIncludeSubOrg = null;

	/**
	 * <p> 获取业务单元Id</p>
	 * @return 业务单元Id
	 */
	public Long getOrgId() {
		// Null until setOrgId is called, unlike CodeRuleInfo's primitive orgId, which reads 0.
		return orgId;
	}

	/**
	 * <p> 设置业务单元Id</p>
	 * @param orgId 业务单元Id
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * <p>获取是否包含下级业务单元</p>
	 * @return 是否包含下级业务单元
	 */
	public Boolean getIsIncludeSubOrg() {
		return isIncludeSubOrg;
	}

	/**
	 * <p>设置是否包含下级业务单元</p>
	 * @param isIncludeSubOrg 是否包含下级业务单元
	 */
	public void setIsIncludeSubOrg(Boolean isIncludeSubOrg) {
		this.isIncludeSubOrg = isIncludeSubOrg;
	}

}
