/*
 * Holds the settings of one segment of a numbering rule as a plain mutable bean. Each private
 * field is read and written only through its own getter and setter, with no validation, conversion
 * or cross-field logic. Lengths, order numbers, initial values and steps accept any int or long,
 * including zero and negatives. An entry can point back to its owning CodeRuleInfo, but that link
 * is a single field that nothing in this class keeps in step with the owner's ruleEntry list.
 */
package kd.bos.coderule.api;

import kd.sdk.annotation.ScriptDeprecated;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>编号规则分录信息类</p>
 */
@SdkPublic
public class CodeRuleEntryInfo {
	/**
	 * 分录编号
	 */
	private String entryid = null;

	/**
	 * 所属编号规则
	 */
	private CodeRuleInfo codeRuleInfo = null;

	/**
	 * 顺序号
	 *
	 */
	private int seq = 0;

	/**
	 * 属性类别
	 *
	 */
	private String attributeType = null;

	/**
	 * 属性值
	 *
	 */
	private String valueAtribute = null;

	/**
	 * 属性使用方式
	 *
	 */
	private String attUsingMode = null;

	/**
	 * 长度
	 *
	 */
	private int length = 0;

	/**
	 * 长度截取方式
	 *
	 */
	private Boolean cutstyle = false;
	/**
	 * 日期格式
	 *
	 */
	private String format = null;
	/**
	 * 填充字符
	 *
	 */
	private String addchar = null;

	/**
	 * 填充方式
	 */
	private Boolean addstyle = false;

	/**
	 * 初始值
	 *
	 */
	private long initial = 0L;

	/**
	 * 增长步长
	 *
	 */
	private long step = 0L;
	/**
	 * 是否参加排序
	 *
	 */
	private Boolean isSortItem = false;

	/**
	 * 是否自定义规则
	 *
	 */
	private Boolean codeelement = false;

	/**
	 * 是否使用分隔符
	 *
	 */
	private Boolean isSplitSign = true;
	/**
	 * 自定义分隔符
	 *
	 */
	private String splitSign = null;

	/**
	 * 是否可见
	 *
	 */
	private boolean isVisable = false;

	public boolean getVisable() {
		// Reads the primitive isVisable field, so the result is never null and stays false until
		// setVisable(true) is called.
		return isVisable;
	}

	public void setVisable(boolean isVisable) {
		this.isVisable = isVisable;
	}

	/**
	 * <p> 获取自定义分隔符</p>
	 *
	 * @return 分隔符
	 */
	public String getSplitSign() {
		// Independent of getIsSplitSign: a separator string can be stored while that flag is
		// false, and the default here is null.
		return splitSign;
	}

	/**
	 * <p> 设置自定义分隔符</p>
	 *
	 * @param splitSign 分隔符
	 */
	public void setSplitSign(String splitSign) {
		this.splitSign = splitSign;
	}

	/**
	 * <p>获取分录编号</p>
	 *
	 * @return 分录编号
	 */
	public String getEntryid() {
		return entryid;
	}

	/**
	 * <p>设置分录编号</p>
	 *
	 * @param entryid 分录编号
	 */
	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}

	/**
	 * <p>获取所属编号规则</p>
	 *
	 * @return 所属编号规则
	 */
	public CodeRuleInfo getCodeRuleInfo() {
		return codeRuleInfo;
	}

	/**
	 * <p>设置所属编号规则</p>
	 *
	 * @param codeRuleInfo 所属编号规则
	 */
	public void setCodeRuleInfo(CodeRuleInfo codeRuleInfo) {
		// Only assigns the field and does not add this entry to codeRuleInfo.getRuleEntry(), so a
		// caller building a rule must add the entry to that list separately.
		this.codeRuleInfo = codeRuleInfo;
	}

	/**
	 * <p>获取顺序号</p>
	 *
	 * @return 顺序号
	 */
	public int getSeq() {
		// Returned as given, default 0; duplicate or missing order numbers across entries are not
		// checked here.
		return seq;
	}

	/**
	 * <p>设置顺序号</p>
	 *
	 * @param seq 顺序号
	 */
	public void setSeq(int seq) {
		this.seq = seq;
	}

	/**
	 * <p>获取长度</p>
	 *
	 * @return 长度
	 */
	public int getLength() {
		return length;
	}

	/**
	 * <p>设置长度</p>
	 *
	 * @param length 长度
	 */
	public void setLength(int length) {
		// Accepts any int, including zero or negative values, without a range check.
		this.length = length;
	}

	/**
	 * <p>获取长度截取方式</p>
	 *
	 * @return 长度截取方式
	 */
	public Boolean getCutstyle() {
		// Boxed Boolean defaulting to false; after setCutstyle(null) this returns null, and
		// unboxing that into a boolean throws NullPointerException. The same holds for the other
		// Boolean flags in this class.
		return cutstyle;
	}

	/**
	 * <p>设置长度截取方式</p>
	 *
	 * @param cutstyle 长度截取方式
	 */
	public void setCutstyle(Boolean cutstyle) {
		this.cutstyle = cutstyle;
	}

	/**
	 * <p>获取日期格式</p>
	 *
	 * @return 日期格式
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * <p>设置日期格式</p>
	 *
	 * @param format 日期格式
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * <p>获取填充字符</p>
	 *
	 * @return 填充字符
	 */
	public String getAddchar() {
		return addchar;
	}

	/**
	 * <p>设置填充字符</p>
	 *
	 * @param addchar 填充字符
	 */
	public void setAddchar(String addchar) {
		this.addchar = addchar;
	}

	/**
	 * <p>获取填充方式</p>
	 *
	 * @return 填充方式
	 */
	public Boolean getAddstyle() {
		return addstyle;
	}

	/**
	 * <p>设置填充方式</p>
	 *
	 * @param addstyle 填充方式
	 */
	public void setAddstyle(Boolean addstyle) {
		this.addstyle = addstyle;
	}

	/**
	 * <p>获取属性类别</p>
	 *
	 * @return 属性类别
	 */
	public String getAttributeType() {
		return attributeType;
	}

	/**
	 * <p>设置属性类别</p>
	 *
	 * @param attributeType 属性类别
	 */
	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	/**
	 * <p>获取属性值</p>
	 *
	 * @return 属性值
	 */
	public String getValueAtribute() {
		return valueAtribute;
	}

	/**
	 * <p>设置属性值</p>
	 *
	 * @param valueAtribute 属性值
	 */
	public void setValueAtribute(String valueAtribute) {
		this.valueAtribute = valueAtribute;
	}

	/**
	 * <p>获取是否自定义</p>
	 *
	 * @return 是否自定义
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public Boolean getCodeelement() {
		return codeelement;
	}

	/**
	 * <p>设置是否自定义</p>
	 *
	 * @param codeelement 是否自定义
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setCodeelement(Boolean codeelement) {
		this.codeelement = codeelement;
	}

	/**
	 * <p>获取初始值</p>
	 *
	 * @return 初始值
	 */
	public long getInitial() {
		return initial;
	}

	/**
	 * <p>设置初始值</p>
	 *
	 * @param initial 初始值
	 */
	public void setInitial(long initial) {
		// Any long is accepted; initial and step are both 0 until set, and nothing here rejects a
		// zero or negative step.
		this.initial = initial;
	}

	/**
	 * <p>获取增长步长</p>
	 *
	 * @return 增长步长
	 */
	public long getStep() {
		return step;
	}

	/**
	 * <p>设置增长步长</p>
	 *
	 * @param step 增长步长
	 */
	public void setStep(long step) {
		this.step = step;
	}

	/**
	 * <p>获取是否分隔项</p>
	 * @return 是否分隔项
	 */
	public Boolean getIsSortItem() {
		return isSortItem;
	}

	/**
	 * <p>设置是否分隔项</p>
	 * @param isSortItem 是否分隔项
	 */
	public void setIsSortItem(Boolean isSortItem) {
		this.isSortItem = isSortItem;
	}

	/**
	 * <p>获取是否使用自定义符号</p>
	 * @return 是否使用自定义符号
	 */
	public Boolean getIsSplitSign() {
		// Unlike the other Boolean flags in this class, isSplitSign starts as true, so an entry
		// that never calls setIsSplitSign reports true.
		return isSplitSign;
	}

	/**
	 * <p>设置是否使用自定义符号</p>
	 * @param isSplitSign 是否使用自定义符号
	 */
	public void setIsSplitSign(Boolean isSplitSign) {
		this.isSplitSign = isSplitSign;
	}

	/**
	 * <p>获取属性使用方式</p>
	 *
	 * @return 属性使用方式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public String getAttUsingMode() {
		return attUsingMode;
	}

	/**
	 * <p>设置属性使用方式</p>
	 *
	 * @param attUsingMode 属性使用方式
	 * @deprecated 新程序不要调用此方法
	 */
	@ScriptDeprecated
	public void setAttUsingMode(String attUsingMode) {
		this.attUsingMode = attUsingMode;
	}

}
