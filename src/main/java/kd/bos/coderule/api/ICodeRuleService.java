/*
 * Declares the numbering service on top of ICoreCodeRuleService: applying for single or batch
 * numbers against an entity id and its DynamicObject data, recycling numbers, looking up the
 * matching CodeRuleInfo, exporting rule configuration, and checking or deleting numbers. The
 * abstract methods carry all real behaviour and must be supplied by an implementation. The default
 * methods do no work: they return fixed placeholders (true, false, empty lists or arrays) or have
 * empty bodies, so a result from an implementation that does not override them says nothing about
 * what happened to the data.
 */
package kd.bos.coderule.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.ScriptDeprecated;
import kd.sdk.annotation.SdkService;

/**
 * 编码规则的服务类接口，注意节点的选择
 * 编码规则内部的抽象，以CodeRuleService为界限<br>
 * 用户全称申请编号，CodeRuleService申请编号，<br>
 * CodeRuleService调用AOP占号接口<br>
 */
@SdkService(name = "编码规则服务接口")
public interface ICodeRuleService extends ICoreCodeRuleService {

    /**
     * 为FID为billid的表申请编号，并将申请的编号返回给表中的number字段(如果有此字段)。
     * &nbsp;
     * <li/>
     *
     * @param fid 单据FID
     * @param billInfo 单据包含主数据的DynamicObject对象
     * @param billno 单据编号
     * @return 申请到的编号
     */
    public String getNumber(String fid, DynamicObject billInfo, String billno);

    /**
     * Takes the same three arguments as getNumber(String, DynamicObject, String); it has no
     * default body, so every implementation must supply it.
     */
    public String readNumber(String fid, DynamicObject billInfo, String billno);

    /**
     * 单据使用同一编号规则，已知编号规则及信息
     * &nbsp;
     * <li/>
     *
     * @param codeRule 单据使用的编号规则
     * @param bizobject 单据包含主数据信息的DynamicObject对象
     * @return 申请到的编号
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public String getNumber(CodeRuleInfo codeRule, DynamicObject bizobject);

    @ScriptDeprecated
    public String readNumber(CodeRuleInfo codeRule, DynamicObject bizobject);

    /**
     * 为FID为billid的表批量申请编号。
     * &nbsp;
     * <li/>
     *
     * @param fid 单据FID
     * @param billInfo 单据包含主数据的DynamicObject对象
     * @param billno 单据编号
     * @param count 申请的编号数目
     * @return 申请到的编号
     */
    public String[] getBatchNumber(String fid, DynamicObject billInfo, String billno, int count);

    /**
     * Empty body: unless overridden, the given objects are left unchanged and no numbers are
     * assigned.
     */
    @ScriptDeprecated
    public default void injectNumbers(String entityId, List<DynamicObject> dynamicObjects) {

    }

    public default List<String> getNumbers(String entityId, List<DynamicObject> dynamicObjects) {
        // The 1 is only the initial capacity; the list is always empty and new on each call,
        // whatever the size of dynamicObjects, so pairing results with inputs by index yields
        // nothing.
        return new ArrayList<>(1);
    }

    /**
     * 回收单个编号
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 主实体fid
     * @param pageFid 作业的前端fid。如果作业未经过前端，则为空
     * @param number 需要回收的编号
     * @see #autoRecycleNumber(String)
     * @return 编号是否成功回收。true=成功
     */
    public boolean recycleNumber(String fid, DynamicObject dyn, String pageFid, String number);

    /**
     * 回收单个编号，请优先使用{@link #recycleNumber(String, DynamicObject, String, String)}
     * <h3>注意</h3>
     * 使用 {@link #autoRecycleNumber(String)}判断编码回收逻辑
     *
     * &nbsp;
     * <li/>
     *
     * @param dataInfo 需要回收的单据
     * @param number 需要回收的编号
     * @see #autoRecycleNumber(String)
     * @return 编号是否成功回收。true=成功
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default boolean recycleNumber(CodeRuleInfo codeRuleInfo, DynamicObject dataInfo, String number) {
        // Returns true without recycling anything, so in this default true does not mean the
        // number was returned to the rule.
        return true;
    }

    /**
     * 回收多个编号
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 主实体fid
     * @param pageFid 作业的前端fid。如果作业未经过前端，则为空
     * @param numbers 需要回收的编号
     * @see #autoRecycleNumber(String)
     * @return 编号是否成功回收。true=成功
     */
    public boolean[] recycleBatchNumber(String fid, DynamicObject[] dyn, String pageFid,
            String[] numbers);

    /**
     * 判断通过单张单据信息是否自动回收。
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 单据FID
     * @return 是否自动回收
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public boolean autoRecycleNumber(String fid);

    /**
     * 获取dynamicobject对应的编码规则对象
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 实体fid
     * @param dyn 实体dynamicobject值
     * @param pageFid 页面fid
     * @return 编码规则对象
     */
    public CodeRuleInfo getCodeRule(String fid, DynamicObject dyn, String pageFid);

    /**
     * 判断是否存在符合的编码规则
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 实体fid
     * @param dyn 实体dynamicobject值
     * @param pageFid 页面fid
     * @return 是否存在可用的编码规则
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public boolean isExist(String fid, DynamicObject dyn, String pageFid);

    /**
     * 是否启用代占识
     *
     * &nbsp;
     * <li/>
     *
     * @param fid 实体fid
     * @param dyn 实体dynamicobject值
     * @param pageFid 页面fid
     * @return 为true表示启用代占识，为false表示不启用代占识
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public boolean isUseIntermitNumber(String fid, DynamicObject dyn, String pageFid);

    /**
     * 是否是手工修改
     */
    @ScriptDeprecated
    public boolean isAddView(String fid, DynamicObject dyn, String pageFid);

    /**
     * <p> 获取单据编号可修改标识</p>
     */
    @ScriptDeprecated
    public boolean isModifiable(String fid, DynamicObject dyn, String pageFid);

    /**
     * 根据实体fid获取编码规则
     */
    public List<CodeRuleInfo> getAllCodeRuleByEntity(String fid);

    /**
     * 导出多个实体的编码配置
     *
     * @param fids 实体ID（fid）字符串数组
     * @return 导出编号规则文件集合
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public List<CoderuleFile> exportCodeRuleByEntityID(List<String> fids);

    /**
     * 导出多个应用的编码配置文件
     * <pre>例如：导出《销售管理》与《采购管理》中的编码规则配置
     * List &lt;String&gt; fids = new ArrayList&lt;String&gt;();
     * fids.add("ida");
     * fids.add("idb");
     * List&lt;CoderuleFile&gt; files = service.exportCodeRuleByAppID(fids);
     * </pre>
     *
     * @param apps 应用ID（apps）字符串数组
     * @return 导出编号规则文件集合
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public List<CoderuleFile> exportCodeRuleByAppID(List<String> apps);

    /**
     * 根据应用ID，获取编号规则信息
     * &nbsp;
     * <li/>
     *
     * @param appid 应用ID
     * @return 对应的编号规则
     * @deprecated 不建议使用
     */
    @Deprecated
    @ScriptDeprecated
    public List<CodeRuleInfo> getAllCodeRuleByAppId(String appid);

    /**
     * 根据传入的应用ID列表，获取其下编号规则信息体
     *
     * @param appIds 待导出的应用ID列表
     * @return 编号集合
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default List<CodeRuleInfo> getAllCodeRuleByAppId(List<String> appIds) {
        // Collections.emptyList() is immutable, so unlike getNumbers a caller that tries to add to
        // this default result gets UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * 根据传入的编号规则列表，导出需要的编号规则配置
     *
     * @param crids 待导出的编号规则id字符串列表
     * @return 编号规则文件集合
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public List<CoderuleFile> exportCodeRuleByCoderuleID(List<String> crids);

    /**
     * 删除断号记录
     *
     * &nbsp;
     * <li/>
     *
     * @param appId 表ID
     * @param sortItems 编码的分割项 sortItem 就代表 相同的分割项目属性和值
     * @param userId 用户ID
     * @param serial 要删除的断号
     * @return 是否成功删除
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public boolean deleteBreakNumbers(String appId, Map<String, Object> sortItems, Long userId,
            List<String> serial);

    /**
     * 检查某个自定义编号是否超出编号规则
     *
     * &nbsp;
     * <li/>
     *
     * @param appId 表单实体ID
     * @param bizObject 单据对象
     * @param userId 用户ID
     * @param number 编号
     * @return true：超出编号规则，false：没有超出编号规则
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public boolean checkNumber(String appId, DynamicObject bizObject, Long userId, String number);

    /**
     * 在申请/填入编号的时候检查某个自定义编号是否和当前编号重复"侵入"
     *
     * @param dataInfo 单据数据
     * @param number 编号
     * @param codeRuleInfo 编号规则
     * @return true：校验通过，false：校验不通过
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default boolean checkNumber(DynamicObject dataInfo, String number,
            CodeRuleInfo codeRuleInfo) {
        // Per the contract above false means the check failed, so this default rejects every
        // number.
        return false;
    }

    /**
     * 读取代占识的一个代占序号，通常用于某些界面需要读取可用代占序号进行某些操作的预览，本操作不会造成代占号的使用
     *
     * @param coderule 编号规则
     * @param sortItemValue 代占识编号
     * @param intermitNum 读取的代占数目，通常填写1
     * @return 读取的代占数据
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default List<Integer> readIntermitNumber(CodeRuleInfo coderule, String sortItemValue,
            int intermitNum) {
        // Always an empty list, ignoring intermitNum; with intermitNum 1 the result still has size
        // 0.
        return new ArrayList<Integer>(1);
    }

    /**
     * 消费代占识的代占序号
     * <h3>注意</h3>
     *
     * <pre>值得注意的是，本接口会在数据库中直接消费代占识的序号，可以参考
     * {@link #readIntermitNumber(CodeRuleInfo, String, int)} 方法
     * </pre>
     * &nbsp;
     * <li/>
     * 本方法会在数据库中直接操作，因此需要考虑事务的开启
     *
     * @param coderule 编号规则
     * @param sortItemValue 代占识编号
     * @param intermitNum 读取的代占数目，通常填写1
     * @return 读取的代占数据
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default List<Integer> consumeIntermitNumber(CodeRuleInfo coderule, String sortItemValue,
            int intermitNum) {
        // Same empty result as readIntermitNumber: nothing is consumed and no sequence numbers are
        // returned.
        return new ArrayList<Integer>(1);
    }

    /**
     * 批量回收多个编号
     *
     * @param coderule 编号规则
     * @param sortItemValue 代占识编号
     * @param intermits 要回收的序号
     * @return 回收成功的数据
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default boolean[] recycleNumber(CodeRuleInfo coderule, String sortItemValue, int[] intermits) {
        // A zero-length array regardless of input: with intermits of length 3, reading result[0]
        // throws ArrayIndexOutOfBoundsException.
        return new boolean[0];
    }

    /**
     * 更新编号序号到指定的大小，这个操作不允许小于当前的序号
     *
     * @param coderule 编号规则
     * @param sortItemValue 代占识编号
     * @param maxserial 最大编号数
     * @return 成功更新到指定的编号序号
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default boolean updateNumber(CodeRuleInfo coderule, String sortItemValue, int maxserial) {
        // Reports that no update was made; the serial is left as it was.
        return false;
    }

    /**
     * 缓存单据空白编号字段
     *
     * &nbsp;
     * <li/>
     *
     * @param pageId 单据内容的前端缓存id
     * @param dataInfo 单据内容
     */
    @ScriptDeprecated
    public default void cacheBlankNumberFields(String pageId, DynamicObject dataInfo) {

    }

    /**
     * 替换operateOption中的脏字段
     *
     * &nbsp;
     * <li/>
     *
     * @param pageId 单据内容的前端缓存id
     * @param operateOption 操作选项
     * @deprecated 新程序不要调用此方法
     */
    @ScriptDeprecated
    public default void convertFieldToOperateOption(String pageId, OperateOption operateOption) {

    }

}
