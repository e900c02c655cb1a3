/*
 * Describes one numbering rule as a mutable bean: scalar settings plus three child lists for
 * segment entries, organisation entries and condition entries. Every accessor reads or writes a
 * single field directly, with no validation, defaulting or copying. The three lists start as empty
 * ArrayLists and are handed out by reference, so callers add entries through the getters, while
 * the setters swap in whatever list they are given, null included. Two accessor pairs share the
 * bizobjectId field and two getters share autoIncrLength, so a value written through one name is
 * seen through the other.
 */
package kd.bos.coderule.api;

import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.ScriptDeprecated;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>编号规则信息类</p>
 */
@SdkPublic
public class CodeRuleInfo {

	/**
	 * 编号规则编号
	 */
	private String id = null;

	/**
	 * Kept apart from id and number even though all three are described as the rule's number; each
	 * has its own accessors and none is derived from another.
	 */
	private String codeRuleNumber = null;
	/**
	 * 编号规则名称
	 */
	private String name = null;

	/**
	 * 是否默认
	 */
	private Boolean isdefault = false;
	/**
	 * 所属单据编号
	 */
	private String bizobjectId = null;
	/**
	 * 自动保存
	 */
	private Boolean savestate = null;
	/**
	 * 编号规则描述
	 */
	private String description = null;
	/**
	 * 是否断号补用
	 */
	private Boolean isNonBreak = false;

	/**
	 * 分隔符
	 */
	private String splitSign = null;
	/**
	 * 是否显示新增按钮
	 */
	private Boolean isAddView = false;
	/**
	 * 应用模式
	 */
	private String appMode = null;

	/**
	 * 控制模式
	 */
	private String ctrlMode = null;

	/**
	 * 单据编号可以修改标识
	 */
	private Boolean isModifiable = false;

	/**
	 * 编号规则编号
	 */
	private String number = null;

	/**
	 * Primitive, so it reads false until setUpdateRecover(true) is called.
	 */
	private boolean updateRecover;

	/**
	 * 实体ID
	 */
	private String entityId;

	/**
	 * 组织ID
	 */
	private long orgId;

	/**
	 * 启用条件（json串）
	 */
	private String enableCondition;

	/**
	 * 是否已匹配
	 */
	private boolean matchCodeRule;
	/**
	 * 在保存时进行重复编号的检查
	 */
	private Boolean checkNumber = false;
	/**
	 * 填充位数不足的Serial段的数值
	 */
	private Boolean fillWithZero = true;
	/**
	 * 自动增加Serial长度
	 */
	private Boolean autoIncrLength = false;

	/**
	 * 是否快速模式，默认是false
	 * 快速模式：编号无需占用，且无需回收返还
	 */
	private boolean fast;

	/**
	 * Held as an uninterpreted string, null by default; nothing here parses or checks it.
	 */
	private String useInterruption;

	/**
	 * Likewise a raw string, null until set.
	 */
	private String updateMaxNumber;
	/**
	 * 编号规则的规则分录
	 *
	 */
	private List<CodeRuleEntryInfo> ruleEntry = new ArrayList<CodeRuleEntryInfo>();
	/**
	 * 编号规则的业务来源：组织分录
	 *
	 */
	private List<OrgEntryInfo> orgEntry = new ArrayList<OrgEntryInfo>();
	/**
	 * 编号规则的规则条件：编号分录
	 *
	 */
	private List<ConditionEntryInfo> conditionEntry = new ArrayList<ConditionEntryInfo>();

	/**
	 * <p> 获取编号规则编号</p>
	 * @return 编号规则编号
	 * @see #setId(String)
	 */
	public String getId() {
		return id;
	}

	/**
	 * <p> 设置编号规则编号</p>
	 * @param id 编号规则编号
	 * @see #getId()
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * <p> 获取编号规则名称</p>
	 * @return 编号规则名称
	 * @see #setName(String)
	 */
	public String getName() {
		return name;
	}

	/**
	 * <p> 设置编号规则名称</p>
	 * @param name 编号规则名称
	 * @see #getName()
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * <p> 获取是否默认</p>
	 * @return 是否默认
	 * @see #setIsdefault(Boolean)
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public Boolean getIsdefault() {
		return isdefault;
	}

	/**
	 * <p> 设置是否默认</p>
	 * @param isdefault 是否默认
	 * @see #getIsdefault()
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setIsdefault(Boolean isdefault) {
		this.isdefault = isdefault;
	}

	/**
	 * <p> 获取所属单据编号</p>
	 * @return 所属单据编号
	 * @see #setBillformId(String)
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getBillformId() {
		// Reads bizobjectId, the same field getBizobjectId returns; there is no separate
		// billformId field.
		return bizobjectId;
	}

	/**
	 * <p> 设置所属单据编号</p>
	 * @param billformId 所属单据ID
	 * @see #getBillformId()
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setBillformId(String billformId) {
		// Writes bizobjectId, so it overwrites any value set through setBizobjectId, and the
		// reverse also holds.
		this.bizobjectId = billformId;
	}

	/**
	 * <p> 获取编号规则描述</p>
	 * @return 编号规则描述
	 * @see #setDescription(String)
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getDescription() {
		return description;
	}

	/**
	 * <p> 设置编号规则描述</p>
	 * @param description 编号规则描述
	 * @see #getDescription()
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * <p> 获取编号规则规则分录</p>
	 * @return 编号规则规则分录
	 */
	public List<CodeRuleEntryInfo> getRuleEntry() {
		// Returns the live list, not a copy: adding or removing entries through the result changes
		// this rule directly.
		return ruleEntry;
	}

	/**
	 * <p> 设置编号规则规则分录</p>
	 * @param ruleEntry 编号规则规则分录
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setRuleEntry(List<CodeRuleEntryInfo> ruleEntry) {
		// Stores the given reference as is, so later changes to the caller's list show through
		// here; null is accepted and getRuleEntry then returns null. The entries' own codeRuleInfo
		// back-references are not touched.
		this.ruleEntry = ruleEntry;
	}

	/**
	 * <p> 获取编号规则的业务来源：组织分录</p>
	 * @return 编号规则的业务来源：组织分录
	 */
	public List<OrgEntryInfo> getOrgEntry() {
		return orgEntry;
	}

	/**
	 * <p> 设置编号规则的业务来源：组织分录</p>
	 * @param orgEntry 编号规则的业务来源：组织分录
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setOrgEntry(List<OrgEntryInfo> orgEntry) {
		// Replaces the list reference the same way setRuleEntry does, null included.
		this.orgEntry = orgEntry;
	}

	/**
	 * <p> 获取编号规则的规则条件：编号分录</p>
	 * @return 编号规则的规则条件：编号分录
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public List<ConditionEntryInfo> getConditionEntry() {
		// Live list, as with getRuleEntry.
		return conditionEntry;
	}

	/**
	 * <p> 设置编号规则的规则条件：编号分录</p>
	 * @param conditionEntry 编号规则的规则条件：编号分录
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setConditionEntry(List<ConditionEntryInfo> conditionEntry) {
		this.conditionEntry = conditionEntry;
	}

	/**
	 * <p> 获取编号规则编号</p>
	 * @return 编号规则编号
	 */
	public String getCodeRuleNumber() {
		return codeRuleNumber;
	}

	/**
	 * <p> 设置编号规则编号</p>
	 * @param codeRuleNumber 编号规则编号
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setCodeRuleNumber(String codeRuleNumber) {
		this.codeRuleNumber = codeRuleNumber;
	}

	/**
	 * <p> 获取是否保存状态</p>
	 * @return 是否保存状态
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public Boolean getSavestate() {
		// Unlike the other Boolean settings here, savestate starts as null rather than false, so a
		// caller that unboxes it before it is set gets NullPointerException.
		return savestate;
	}

	/**
	 * <p> 设置是否保存状态</p>
	 * @param savestate 是否保存状态
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setSavestate(Boolean savestate) {
		this.savestate = savestate;
	}

	/**
	 * <p> 获取分隔符</p>
	 * @return 分隔符
	 */
	public String getSplitSign() {
		return splitSign;
	}

	/**
	 * <p> 设置分隔符</p>
	 * @param splitSign 分隔符
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setSplitSign(String splitSign) {
		this.splitSign = splitSign;
	}

	/**
	 * <p> 获取单据编号可修改标识</p>
	 * @return 单据编号可修改标识
	 */
	public Boolean getIsModifiable() {
		return isModifiable;
	}

	/**
	 * <p> 设置单据编号可修改标识</p>
	 * @param isModifiable 单据编号可修改标识
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setIsModifiable(Boolean isModifiable) {
		this.isModifiable = isModifiable;
	}

	/**
	 * <p> 获取业务实体ID</p>
	 * @return 业务实体ID
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getBizobjectId() {
		return bizobjectId;
	}

	/**
	 * <p> 设置业务实体ID</p>
	 * @param bizobjectId 业务实体ID
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setBizobjectId(String bizobjectId) {
		this.bizobjectId = bizobjectId;
	}

	/**
	 * <p> 获取应用模式</p>
	 * @return 应用模式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getAppMode() {
		return appMode;
	}

	/**
	 * <p> 设置应用模式</p>
	 * @param appMode 应用模式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setAppMode(String appMode) {
		this.appMode = appMode;
	}

	/**
	 * <p> 获取控制模式</p>
	 * @return 控制模式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getCtrlMode() {
		return ctrlMode;
	}

	/**
	 * <p> 设置控制模式</p>
	 * @param ctrlMode 控制模式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setCtrlMode(String ctrlMode) {
		this.ctrlMode = ctrlMode;
	}

	/**
	 * <p> 获取是否断号补用</p>
	 * @return 是否断号补用
	 */
	public Boolean getIsNonBreak() {
		return isNonBreak;
	}

	/**
	 * <p> 设置是否断号补用</p>
	 * @param isNonBreak 是否断号补用
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setIsNonBreak(Boolean isNonBreak) {
		this.isNonBreak = isNonBreak;
	}

	/**
	 * <p> 获取是否增加预览</p>
	 * @return 是否增加预览
	 */
	public Boolean getIsAddView() {
		return isAddView;
	}

	/**
	 * <p> 设置是否增加预览</p>
	 * @param isAddView 是否增加预览
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setIsAddView(Boolean isAddView) {
		this.isAddView = isAddView;
	}

	/**
	 * <p> 获取编号规则编号</p>
	 * @return 编号规则编号
	 */
	@ScriptDeprecated
	public String getNumber() {
		return number;
	}

	/**
	 * <p> 设置编号规则编号</p>
	 * @param number 编号规则编号
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 更新时，是否进行回收重新申请
	 */
	public boolean isUpdateRecover() {
		return updateRecover;
	}

	@ScriptDeprecated
	public void setUpdateRecover(boolean isUpdateRecover) {
		this.updateRecover = isUpdateRecover;
	}

	/**
	 * 获取实体id
	 */
	public String getEntityId() {
		return entityId;
	}

	/**
	 * 设置实体id
	 */
	@ScriptDeprecated
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * 获取组织id
	 */
	public long getOrgId() {
		// Primitive long, 0 until set; separate from the Long orgId carried by each OrgEntryInfo
		// in orgEntry.
		return orgId;
	}

	/**
	 * 设置组织id
	 */
	@ScriptDeprecated
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	/**
	 * 编号规则是否是快速模式
	 */
	@ScriptDeprecated
	public boolean isFast() {
		return fast;
	}

	@ScriptDeprecated
	public void setFast(boolean fast) {
		this.fast = fast;
	}

	/**
	 * 获取编号规则的启用条件
	 */
	public String getEnableCondition() {
		// Returns the condition text as stored; it is described as JSON but is neither parsed nor
		// validated here.
		return enableCondition;
	}
	@ScriptDeprecated
	public void setEnableCondition(String enableCondition) {
		this.enableCondition = enableCondition;
	}

	/**
	 * 是否匹配
	 *
	 * @deprecated 已弃用
	 */
	@Deprecated
	@ScriptDeprecated
	public boolean isMatchCodeRule() {
		return matchCodeRule;
	}
	@Deprecated
	@ScriptDeprecated
	public void setMatchCodeRule(boolean matchCodeRule) {
		this.matchCodeRule = matchCodeRule;
	}

	/**
	 * <p> 获取是否在保存时进行编号重复检测</p>
	 * @return 是否在保存时进行编号重复检测
	 */
	public Boolean isCheckNumber() {
		// Named like a boolean getter but returns a boxed Boolean, default false, which is null if
		// setCheckNumber(null) was called.
		return this.checkNumber;
	}

	/**
	 * <p> 设置是否在保存时进行编号重复检测</p>
	 * @param checkNumber 是否在保存时进行编号重复检测
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setCheckNumber(Boolean checkNumber) {
		this.checkNumber = checkNumber;
	}

	/**
	 * <p> 获取是否填充位数不足的Serial段</p>
	 * @return 是否填充位数不足的Serial段
	 */
	public Boolean isFillWithZero() {
		// Starts as true, unlike checkNumber and autoIncrLength, so a rule never configured
		// otherwise reports zero filling as on.
		return this.fillWithZero;
	}

	/**
	 * <p> 设置是否填充位数不足的Serial段</p>
	 * @param fillWithZero 是否填充位数不足的Serial段
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setFillWithZero(Boolean fillWithZero) {
		this.fillWithZero = fillWithZero;
	}

	/**
	 * <p> 获取是否自动增加Serial长度</p>
	 * @return 是否自动增加Serial长度
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public Boolean getAutoIncrLength() {
		// Reads the same field as isAutoIncrLength, so the two getters always return the same
		// value.
		return this.autoIncrLength;
	}

	/**
	 * <p> 获取是否自动增加Serial长度</p>
	 * @return 是否自动增加Serial长度
	 */
	public Boolean isAutoIncrLength() {
		return this.autoIncrLength;
	}

	/**
	 * <p> 设置是否自动增加Serial长度</p>
	 * @param autoIncrLength 是否自动增加Serial长度
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setAutoIncrLength(Boolean autoIncrLength) {
		// One field backs both getAutoIncrLength and isAutoIncrLength, so this setter changes what
		// both report.
		this.autoIncrLength = autoIncrLength;
	}

	public String getUseInterruption() {
		return useInterruption;
	}

	@ScriptDeprecated
	public void setUseInterruption(String useInterruption) {
		this.useInterruption = useInterruption;
	}
	
	public String getUpdateMaxNumber() {
		return updateMaxNumber;
	}
	
	@ScriptDeprecated
	public void setUpdateMaxNumber(String updateMaxNumber) {
		this.updateMaxNumber = updateMaxNumber;
	}

}
