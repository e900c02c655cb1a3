/*
 * Implements ICodeRuleService on the numbering rules of one rules file: a JSON object that maps an
 * application id to the array of that application's rules, read by Gson straight into
 * CodeRuleInfo, CodeRuleEntryInfo and OrgEntryInfo. A bill is a DynamicObject whose org property
 * holds its organisation id. A rule's segments, in seq order, make a number; the service keeps,
 * for each rule, one running serial and one set of recycled serials per sort key, in memory, so a
 * new service starts again from its rules file.
 */
package kd.bos.coderule.api;

import java.io.Reader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;

/**
 * <p>编码规则服务实现类，编号规则来自编号规则文件（JSON）</p>
 */
public class CodeRuleService implements ICodeRuleService {

    /**
     * <p>常量分段：属性值原样输出</p>
     */
    public static final String TYPE_CONST = "const";

    /**
     * <p>日期分段：单据的日期属性（属性值为空时取当天），按日期格式输出</p>
     */
    public static final String TYPE_DATE = "date";

    /**
     * <p>字段分段：单据的属性值；基础资料取其number</p>
     */
    public static final String TYPE_FIELD = "field";

    /**
     * <p>流水号分段</p>
     */
    public static final String TYPE_SERIAL = "serial";

    /**
     * <p>操作选项中空白编号字段的变量名</p>
     */
    public static final String BLANK_NUMBER_FIELDS = "blankNumberFields";

    private static final String NUMBER = "number";
    private static final String ORG = "org";
    private static final Gson GSON = new Gson();
    /**
     * Type of the whole rules file. Export writes with the same type, so the constructor can read
     * an exported file back. LinkedHashMap keeps the applications in file order.
     */
    private static final Type RULES_FILE = new TypeToken<LinkedHashMap<String, List<CodeRuleInfo>>>() {
    }.getType();

    /** The running serial and the recycled serials of one rule under one sort key. */
    private static final class Serials {
        /**
         * Last serial taken under this sort key. It stays null until a number is taken or
         * updateNumber sets it, and while it is null, next starts from the serial segment's
         * initial value.
         */
        private Long last;
        /**
         * Serials given back for reuse. Being sorted, first() is the smallest. A serial already
         * present is not added twice: add returns false, and the recycle methods report that.
         */
        private final TreeSet<Long> recycled = new TreeSet<>();
    }

    /**
     * Application id to its rules, in file order. The lists are only read, but the rule objects
     * are handed out to callers, so a caller's change to one (such as setAutoIncrLength) affects
     * later numbering.
     */
    private final Map<String, List<CodeRuleInfo>> rulesByApp;
    /**
     * Rule id to sort key to serial state. State is keyed by rule id, not by rule object, so rules
     * sharing an id share it. Entries are created on first use and never removed.
     */
    private final Map<String, Map<String, Serials>> serials = new HashMap<>();
    /**
     * Page id to the name of its blank number field. cacheBlankNumberFields fills it and
     * convertFieldToOperateOption drains it.
     */
    private final Map<String, String> blankNumberFields = new HashMap<>();

    /**
     * <p>从编号规则文件创建服务</p>
     * @param rulesFile 编号规则文件：应用ID -> 编号规则数组
     */
    public CodeRuleService(Reader rulesFile) {
        // Gson yields null when the reader holds no JSON value, as for an empty file. The service
        // then starts with no rules instead of failing on later lookups.
        Map<String, List<CodeRuleInfo>> rules = GSON.fromJson(rulesFile, RULES_FILE);
        this.rulesByApp = rules == null ? new LinkedHashMap<>() : rules;
    }

    /**
     * <p>获取实体的编号规则，按文件顺序</p>
     */
    @Override
    public List<CodeRuleInfo> getAllCodeRuleByEntity(String fid) {
        // Walks every application in file order. Objects.equals lets a null fid match rules whose
        // bizobject id is null.
        return rulesByApp.values().stream().flatMap(List::stream)
                .filter(rule -> Objects.equals(fid, rule.getBizobjectId())).collect(Collectors.toList());
    }

    /**
     * <p>获取应用的编号规则</p>
     */
    @Override
    public List<CodeRuleInfo> getAllCodeRuleByAppId(String appid) {
        // Copies the list so that a caller adding or removing rules cannot change what later
        // lookups see. An unknown app gives an empty list.
        return new ArrayList<>(rulesByApp.getOrDefault(appid, Collections.emptyList()));
    }

    /**
     * <p>获取多个应用的编号规则</p>
     */
    @Override
    public List<CodeRuleInfo> getAllCodeRuleByAppId(List<String> appIds) {
        // Results follow the order of appIds. Unknown ids add nothing, and a repeated id repeats
        // its rules.
        return appIds.stream().flatMap(appId -> getAllCodeRuleByAppId(appId).stream())
                .collect(Collectors.toList());
    }

    /**
     * <p>获取单据适用的编号规则：组织分录包含单据组织的规则；否则无组织分录的规则，默认规则优先；否则null</p>
     */
    @Override
    public CodeRuleInfo getCodeRule(String fid, DynamicObject dyn, String pageFid) {
        Object org = property(dyn, ORG);
        // Any Number counts as an organisation id, so an Integer 7 becomes 7L. Any other value, or
        // no bill, gives null, which matches no org entry.
        Long orgId = org instanceof Number ? ((Number) org).longValue() : null;
        List<CodeRuleInfo> rules = getAllCodeRuleByEntity(fid);
        // The first pass takes the first rule in file order with an org entry for this
        // organisation. Only when none has one does the second pass look at rules without org
        // entries. The comparator key is false for a default rule and false sorts first, so a
        // default wins; among ties, min keeps the earliest. Rules whose org entries name other
        // organisations are never chosen.
        return rules.stream()
                .filter(rule -> rule.getOrgEntry().stream()
                        .anyMatch(entry -> orgId != null && orgId.equals(entry.getOrgId())))
                .findFirst()
                .or(() -> rules.stream().filter(rule -> rule.getOrgEntry().isEmpty())
                        .min(Comparator.comparing(rule -> !Boolean.TRUE.equals(rule.getIsdefault()))))
                .orElse(null);
    }

    /**
     * <p>是否存在适用于单据的编号规则</p>
     */
    @Override
    public boolean isExist(String fid, DynamicObject dyn, String pageFid) {
        return getCodeRule(fid, dyn, pageFid) != null;
    }

    /**
     * <p>适用规则是否断号补用</p>
     */
    @Override
    public boolean isUseIntermitNumber(String fid, DynamicObject dyn, String pageFid) {
        // Asks the rule getCodeRule picks for this bill. With no rule, flag answers false, as it
        // does for the two methods below.
        return flag(getCodeRule(fid, dyn, pageFid), CodeRuleInfo::getIsNonBreak);
    }

    /**
     * <p>适用规则是否显示新增预览</p>
     */
    @Override
    public boolean isAddView(String fid, DynamicObject dyn, String pageFid) {
        return flag(getCodeRule(fid, dyn, pageFid), CodeRuleInfo::getIsAddView);
    }

    /**
     * <p>适用规则的单据编号是否可修改</p>
     */
    @Override
    public boolean isModifiable(String fid, DynamicObject dyn, String pageFid) {
        return flag(getCodeRule(fid, dyn, pageFid), CodeRuleInfo::getIsModifiable);
    }

    /**
     * <p>实体是否有断号补用的编号规则</p>
     */
    @Override
    public boolean autoRecycleNumber(String fid) {
        // Looks at every rule of the entity, not only the one a given bill would use, so a single
        // non-break rule among several is enough.
        return getAllCodeRuleByEntity(fid).stream().anyMatch(rule -> flag(rule, CodeRuleInfo::getIsNonBreak));
    }

    /**
     * <p>按实体导出编号规则，每个有规则的实体一个文件</p>
     */
    @Override
    public List<CoderuleFile> exportCodeRuleByEntityID(List<String> fids) {
        // Matches on the rule's entity id. The app id given to the predicate is not used here.
        return export(fids, (fid, appId) -> rule -> fid.equals(rule.getBizobjectId()));
    }

    /**
     * <p>按应用导出编号规则，每个有规则的应用一个文件</p>
     */
    @Override
    public List<CoderuleFile> exportCodeRuleByAppID(List<String> apps) {
        // The predicate ignores the rule and compares the requested id with the application id, so
        // a file holds that application's whole rule list.
        return export(apps, (app, appId) -> rule -> app.equals(appId));
    }

    /**
     * <p>按编号规则ID导出编号规则，每个存在的规则一个文件</p>
     */
    @Override
    public List<CoderuleFile> exportCodeRuleByCoderuleID(List<String> crids) {
        // Matches on rule id. If several applications hold a rule with that id, all of them land
        // in one file.
        return export(crids, (crid, appId) -> rule -> crid.equals(rule.getId()));
    }

    /**
     * <p>申请编号，并写入单据的number字段（如果有此字段）</p>
     */
    @Override
    public String getNumber(String fid, DynamicObject billInfo, String billno) {
        // pageFid is passed as null, so the choice of rule depends only on fid and the bill's org.
        CodeRuleInfo rule = getCodeRule(fid, billInfo, null);
        if (rule == null) {
            return null;
        }
        // The serial is taken before the write, so a bill without a number property still uses one
        // up.
        String number = next(rule, billInfo, true);
        // Writes only into a bill that already has a number property. Otherwise the bill stays
        // unchanged.
        if (billInfo != null && billInfo.containsProperty(NUMBER)) {
            billInfo.set(NUMBER, number);
        }
        return number;
    }

    /**
     * <p>预览编号，不占用流水号</p>
     */
    @Override
    public String readNumber(String fid, DynamicObject billInfo, String billno) {
        CodeRuleInfo rule = getCodeRule(fid, billInfo, null);
        // take=false leaves both the running serial and the recycled set as they were. Repeated
        // previews therefore return the same number until someone takes it.
        return rule == null ? null : next(rule, billInfo, false);
    }

    /**
     * <p>按指定编号规则申请编号</p>
     */
    @Override
    public String getNumber(CodeRuleInfo codeRule, DynamicObject bizobject) {
        // Uses the given rule as it is, without checking that it fits the bill. Its serial state
        // is shared with any rule of the same id that getCodeRule picks.
        return next(codeRule, bizobject, true);
    }

    /**
     * <p>按指定编号规则预览编号，不占用流水号</p>
     */
    @Override
    public String readNumber(CodeRuleInfo codeRule, DynamicObject bizobject) {
        return next(codeRule, bizobject, false);
    }

    /**
     * <p>批量申请编号</p>
     */
    @Override
    public String[] getBatchNumber(String fid, DynamicObject billInfo, String billno, int count) {
        CodeRuleInfo rule = getCodeRule(fid, billInfo, null);
        // A missing rule or a count of zero or less gives an empty array. Each loop step takes the
        // next serial: from fresh state with initial 1 and step 1, count 2 gives serials 1 and 2.
        String[] numbers = new String[rule == null ? 0 : Math.max(count, 0)];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = next(rule, billInfo, true);
        }
        return numbers;
    }

    /**
     * <p>为每张单据申请编号并写入其number字段</p>
     */
    @Override
    public void injectNumbers(String entityId, List<DynamicObject> dynamicObjects) {
        // Numbers come back in list order. A bill with no rule gets null written. Unlike
        // getNumber, this sets the property whether or not the bill had it.
        List<String> numbers = getNumbers(entityId, dynamicObjects);
        for (int i = 0; i < numbers.size(); i++) {
            dynamicObjects.get(i).set(NUMBER, numbers.get(i));
        }
    }

    /**
     * <p>为每张单据申请编号，按单据顺序返回</p>
     */
    @Override
    public List<String> getNumbers(String entityId, List<DynamicObject> dynamicObjects) {
        List<String> numbers = new ArrayList<>(dynamicObjects.size());
        for (DynamicObject bill : dynamicObjects) {
            // The rule is chosen for each bill, so bills in one list can draw from different rules
            // and serial states.
            CodeRuleInfo rule = getCodeRule(entityId, bill, null);
            numbers.add(rule == null ? null : next(rule, bill, true));
        }
        return numbers;
    }

    /**
     * <p>回收单个编号</p>
     */
    @Override
    public boolean recycleNumber(String fid, DynamicObject dyn, String pageFid, String number) {
        return recycleNumber(getCodeRule(fid, dyn, pageFid), dyn, number);
    }

    /**
     * <p>按指定编号规则回收单个编号：规则断号补用且编号符合规则格式时回收其流水号</p>
     */
    @Override
    public boolean recycleNumber(CodeRuleInfo codeRuleInfo, DynamicObject dataInfo, String number) {
        // Only rules with the non-break flag keep recycled serials. A null rule also returns
        // false.
        if (!flag(codeRuleInfo, CodeRuleInfo::getIsNonBreak)) {
            return false;
        }
        // The bill supplies the date and field texts. The number must have been built from the
        // same texts, and so under the same sort key, to match.
        Draft draft = new Draft(codeRuleInfo, dataInfo);
        Long serial = draft.serialOf(number);
        // False when the number lacks the rule's shape or its serial is already recycled.
        // Recycling the same number twice gives true, then false.
        return serial != null && draft.serials().recycled.add(serial);
    }

    /**
     * <p>回收多个编号</p>
     */
    @Override
    public boolean[] recycleBatchNumber(String fid, DynamicObject[] dyn, String pageFid, String[] numbers) {
        // dyn must be at least as long as numbers, because one index picks both the bill and the
        // number.
        boolean[] recycled = new boolean[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            recycled[i] = recycleNumber(fid, dyn[i], pageFid, numbers[i]);
        }
        return recycled;
    }

    /**
     * <p>删除实体编号规则在分割项下的断号</p>
     */
    @Override
    public boolean deleteBreakNumbers(String appId, Map<String, Object> sortItems, Long userId,
            List<String> serial) {
        // Each text is trimmed and read as a decimal Long, so "001" and "1" name the same serial.
        // A non-numeric text throws NumberFormatException before anything is removed.
        List<Long> serialValues = serial.stream().map(text -> Long.valueOf(text.trim()))
                .collect(Collectors.toList());
        boolean removed = false;
        // appId is used as the entity id, and every rule of that entity is tried.
        for (CodeRuleInfo rule : getAllCodeRuleByEntity(appId)) {
            // Rebuilds the sort key from sortItems, looked up by each sort-item segment's value
            // attribute. Each value must equal the segment's text as it appears in numbers (a
            // formatted text, not a Date). A missing key counts as an empty text.
            String sortKey = sortKey(entries(rule),
                    entry -> Objects.toString(sortItems.get(entry.getValueAtribute()), ""));
            // Touches only the recycled set, never the running serial. Looking up the state
            // creates it if absent. The result is true when any rule lost at least one serial.
            removed |= serials(rule, sortKey).recycled.removeAll(serialValues);
        }
        return removed;
    }

    /**
     * <p>检查编号是否超出编号规则：符合规则格式且流水号尚未发放时为true</p>
     */
    @Override
    public boolean checkNumber(String appId, DynamicObject bizObject, Long userId, String number) {
        CodeRuleInfo rule = getCodeRule(appId, bizObject, null);
        // True only when a rule applies and the number has its shape with a serial not yet given.
        // A malformed number, or a serial at or below the last one given, gives false.
        return rule != null && intrudes(rule, bizObject, number);
    }

    /**
     * <p>检查编号是否侵入编号规则，未侵入时为true</p>
     */
    @Override
    public boolean checkNumber(DynamicObject dataInfo, String number, CodeRuleInfo codeRuleInfo) {
        // Inverse of intrudes, so a number without the rule's shape counts as not intruding. A
        // null rule accepts any number.
        return codeRuleInfo == null || !intrudes(codeRuleInfo, dataInfo, number);
    }

    /**
     * <p>读取分割项下最小的若干断号，不消费</p>
     */
    @Override
    public List<Integer> readIntermitNumber(CodeRuleInfo coderule, String sortItemValue, int intermitNum) {
        // sortItemValue must be the key exactly as Draft builds it: sort-item texts joined by '|',
        // or empty when the rule has none. Smallest serials come first, a negative count acts as
        // 0, and each Long is narrowed to int.
        return serials(coderule, sortItemValue).recycled.stream().limit(Math.max(intermitNum, 0))
                .map(Long::intValue).collect(Collectors.toList());
    }

    /**
     * <p>消费分割项下最小的若干断号</p>
     */
    @Override
    public List<Integer> consumeIntermitNumber(CodeRuleInfo coderule, String sortItemValue, int intermitNum) {
        // Reads first, then removes exactly the serials read, so the returned list is what left
        // the set.
        List<Integer> consumed = readIntermitNumber(coderule, sortItemValue, intermitNum);
        TreeSet<Long> recycled = serials(coderule, sortItemValue).recycled;
        consumed.forEach(serial -> recycled.remove(serial.longValue()));
        return consumed;
    }

    /**
     * <p>回收分割项下的多个流水号</p>
     */
    @Override
    public boolean[] recycleNumber(CodeRuleInfo coderule, String sortItemValue, int[] intermits) {
        // Recycles whether or not the rule is non-break. A result is false when that serial was
        // already recycled, so {5, 3, 5} gives true, true, false.
        TreeSet<Long> recycled = serials(coderule, sortItemValue).recycled;
        boolean[] added = new boolean[intermits.length];
        for (int i = 0; i < intermits.length; i++) {
            added[i] = recycled.add((long) intermits[i]);
        }
        return added;
    }

    /**
     * <p>将分割项下的流水号更新到maxserial，不允许小于当前流水号</p>
     */
    @Override
    public boolean updateNumber(CodeRuleInfo coderule, String sortItemValue, int maxserial) {
        // Setting the current serial again is allowed. The next taken serial is maxserial plus
        // step, so 10 with step 1 gives 11.
        Serials state = serials(coderule, sortItemValue);
        if (state.last != null && maxserial < state.last) {
            return false;
        }
        state.last = (long) maxserial;
        return true;
    }

    /**
     * <p>缓存单据的空白编号字段</p>
     */
    @Override
    public void cacheBlankNumberFields(String pageId, DynamicObject dataInfo) {
        Object number = dataInfo.get(NUMBER);
        // A null or whitespace-only number marks the page. A filled number leaves any earlier
        // entry for the page in place.
        if (number == null || number.toString().isBlank()) {
            blankNumberFields.put(pageId, NUMBER);
        }
    }

    /**
     * <p>将缓存的空白编号字段放入操作选项的变量{@link #BLANK_NUMBER_FIELDS}，并清除缓存</p>
     */
    @Override
    public void convertFieldToOperateOption(String pageId, OperateOption operateOption) {
        // remove makes the hand-off happen once per cached entry, so a later call for the same
        // page sets nothing.
        String fields = blankNumberFields.remove(pageId);
        if (fields != null) {
            operateOption.setVariableValue(BLANK_NUMBER_FIELDS, fields);
        }
    }

    private static boolean flag(CodeRuleInfo rule, Function<CodeRuleInfo, Boolean> getter) {
        // A null rule or a null flag counts as false.
        return rule != null && Boolean.TRUE.equals(getter.apply(rule));
    }

    /**
     * match gets the requested id and an application id and returns the rule filter for that
     * application, so one loop serves all three export kinds.
     */
    private List<CoderuleFile> export(List<String> ids,
            BiFunction<String, String, Predicate<CodeRuleInfo>> match) {
        List<CoderuleFile> files = new ArrayList<>();
        for (String id : ids) {
            Map<String, List<CodeRuleInfo>> selected = new LinkedHashMap<>();
            rulesByApp.forEach((appId, rules) -> {
                List<CodeRuleInfo> found = rules.stream().filter(match.apply(id, appId))
                        .collect(Collectors.toList());
                if (!found.isEmpty()) {
                    selected.put(appId, found);
                }
            });
            // An id with no matching rule produces no file, and a repeated id produces its file
            // twice. Content is written with the rules-file type, so the constructor can load it.
            if (!selected.isEmpty()) {
                CoderuleFile file = new CoderuleFile();
                file.setFileName(id + ".json");
                file.setContent(GSON.toJson(selected, RULES_FILE));
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Creates empty state on first lookup, so previews and reads also add entries.
     */
    private Serials serials(CodeRuleInfo rule, String sortKey) {
        return serials.computeIfAbsent(rule.getId(), id -> new HashMap<>())
                .computeIfAbsent(sortKey, key -> new Serials());
    }

    /** The next number of the rule for the bill; take consumes its serial, otherwise it is only read. */
    private String next(CodeRuleInfo rule, DynamicObject bill, boolean take) {
        Draft draft = new Draft(rule, bill);
        // A rule with no serial segment gives the same number for equal texts and keeps no state.
        // The 0 is never formatted, because no entry asks for digits.
        if (draft.serialEntry == null) {
            return draft.number(0);
        }
        Serials state = draft.serials();
        // Recycled serials are reused only for non-break rules. Otherwise numbering continues from
        // last, even when serials were recycled through the sort-key methods.
        boolean reuse = flag(rule, CodeRuleInfo::getIsNonBreak) && !state.recycled.isEmpty();
        // Takes the smallest recycled serial first, else the initial value when none has been
        // taken, else last + step. With initial 1, step 1, last 3 and recycled {2, 3}, it gives 2,
        // then 3, then 4, since reuse leaves last at 3.
        long serial = reuse ? state.recycled.first()
                : state.last == null ? draft.serialEntry.getInitial() : state.last + draft.serialEntry.getStep();
        // The number is built before any state changes. When digits throws because the serial no
        // longer fits, nothing is consumed, and the next call tries the same serial again.
        String number = draft.number(serial);
        if (take && reuse) {
            state.recycled.remove(serial);
        } else if (take) {
            state.last = serial;
        }
        return number;
    }

    /** Whether the number has the rule's shape for the bill and a serial that the rule would still give. */
    private boolean intrudes(CodeRuleInfo rule, DynamicObject bill, String number) {
        Draft draft = new Draft(rule, bill);
        Long serial = draft.serialOf(number);
        if (serial == null) {
            return false;
        }
        // Recycled serials play no part; only the running serial decides. With last 1, serial 1
        // gives false and 2 gives true. Before any number is taken, a serial below the initial
        // value gives false.
        Long last = draft.serials().last;
        return last == null ? serial >= draft.serialEntry.getInitial() : serial > last;
    }

    private static List<CodeRuleEntryInfo> entries(CodeRuleInfo rule) {
        // Sorts a copy so the rule's own entry list keeps its order. List.sort is stable, so
        // entries with equal seq keep file order.
        List<CodeRuleEntryInfo> entries = new ArrayList<>(rule.getRuleEntry());
        entries.sort(Comparator.comparingInt(CodeRuleEntryInfo::getSeq));
        return entries;
    }

    /** The texts of the sort-item segments, other than serials, in seq order, joined by '|'. */
    private static String sortKey(List<CodeRuleEntryInfo> entries, Function<CodeRuleEntryInfo, String> text) {
        // Serial segments are left out because the key picks the serial state itself. Sort-item
        // texts "X" and "A" give "X|A". A rule with no sort items has the key "", one state for
        // all bills.
        return entries.stream()
                .filter(entry -> Boolean.TRUE.equals(entry.getIsSortItem())
                        && !TYPE_SERIAL.equals(entry.getAttributeType()))
                .map(text).collect(Collectors.joining("|"));
    }

    /** A rule's segments worked out for one bill: every text but the serial's, and the bill's sort key. */
    private final class Draft {
        private final CodeRuleInfo rule;
        private final List<CodeRuleEntryInfo> entries;
        /**
         * Fitted text of each non-serial segment. join treats any entry missing from this map as a
         * serial segment.
         */
        private final Map<CodeRuleEntryInfo, String> texts = new HashMap<>();
        /**
         * The first serial segment in seq order, or null when there is none. It supplies initial
         * and step, while every serial segment prints the same serial at its own length.
         */
        private final CodeRuleEntryInfo serialEntry;
        /**
         * Built from the fitted texts, so two bills share serial state exactly when their
         * sort-item texts match after cutting and padding.
         */
        private final String sortKey;

        private Draft(CodeRuleInfo rule, DynamicObject bill) {
            this.rule = rule;
            this.entries = entries(rule);
            for (CodeRuleEntryInfo entry : entries) {
                if (!TYPE_SERIAL.equals(entry.getAttributeType())) {
                    texts.put(entry, fit(entry, text(entry, bill)));
                }
            }
            this.serialEntry = entries.stream().filter(entry -> !texts.containsKey(entry)).findFirst()
                    .orElse(null);
            this.sortKey = sortKey(entries, texts::get);
        }

        private Serials serials() {
            return CodeRuleService.this.serials(rule, sortKey);
        }

        private String number(long serial) {
            return join(entry -> digits(entry, serial), UnaryOperator.identity());
        }

        /** The serial in the number, or null when the number does not have the rule's shape. */
        private Long serialOf(String number) {
            if (number == null) {
                return null;
            }
            // Fixed texts and separators are quoted literally, and each serial segment becomes a
            // group of 1 to 18 digits, which always fits a Long. matches() needs the whole number
            // to fit. Texts A and B with '-' separators give A-B-(\d{1,18}), so "A-B-007" yields
            // 7.
            Matcher matcher = Pattern.compile(join(entry -> "(\\d{1,18})", Pattern::quote)).matcher(number);
            // groupCount is 0 when the rule has no serial segment. Only the first group is read,
            // so any further serial segments are checked for shape only.
            return matcher.matches() && matcher.groupCount() > 0 ? Long.valueOf(matcher.group(1)) : null;
        }

        private String join(Function<CodeRuleEntryInfo, String> serial, UnaryOperator<String> quote) {
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < entries.size(); i++) {
                CodeRuleEntryInfo entry = entries.get(i);
                number.append(texts.containsKey(entry) ? quote.apply(texts.get(entry)) : serial.apply(entry));
                // A separator follows a segment only when its split flag is set and it is not the
                // last. The segment's own sign wins over the rule's, and with neither an empty
                // text is appended.
                if (i < entries.size() - 1 && Boolean.TRUE.equals(entry.getIsSplitSign())) {
                    String sign = isEmpty(entry.getSplitSign()) ? rule.getSplitSign() : entry.getSplitSign();
                    number.append(quote.apply(isEmpty(sign) ? "" : sign));
                }
            }
            return number.toString();
        }

        private String digits(CodeRuleEntryInfo entry, long serial) {
            String digits = Long.toString(serial);
            int length = entry.getLength();
            // With a positive length and auto-increase off, a serial with more digits than the
            // length throws. Length 2 allows up to 99 and 189 throws; with auto-increase, 189 is
            // printed in full.
            if (length > 0 && digits.length() > length && !Boolean.TRUE.equals(rule.isAutoIncrLength())) {
                throw new IllegalStateException("The serial of code rule " + rule.getId() + " is used up");
            }
            // Pads only when zero fill is on and the serial is shorter: serial 7 at length 3 gives
            // "007". Length 0 never pads.
            return Boolean.TRUE.equals(rule.isFillWithZero()) && digits.length() < length
                    ? "0".repeat(length - digits.length()) + digits : digits;
        }
    }

    private static String text(CodeRuleEntryInfo entry, DynamicObject bill) {
        String attribute = entry.getValueAtribute();
        if (TYPE_DATE.equals(entry.getAttributeType())) {
            // A blank attribute means the current date. Otherwise the bill property is used, and
            // SimpleDateFormat must be able to format it (a Date or a Number).
            Object date = attribute == null || attribute.isBlank() ? new Date() : property(bill, attribute);
            String format = entry.getFormat() == null || entry.getFormat().isBlank() ? "yyyyMMdd"
                    : entry.getFormat();
            // A missing date property gives an empty text, not the current date. Each call creates
            // its own SimpleDateFormat, so no formatter is shared.
            return date == null ? "" : new SimpleDateFormat(format).format(date);
        }
        if (TYPE_FIELD.equals(entry.getAttributeType())) {
            Object value = property(bill, attribute);
            // A referenced DynamicObject contributes its own number property, such as "CUSTOMER1".
            value = value instanceof DynamicObject ? ((DynamicObject) value).get(NUMBER) : value;
            return value == null ? "" : value.toString();
        }
        // Constant segments, and any type not named above, print the attribute text itself.
        return attribute == null ? "" : attribute;
    }

    private static Object property(DynamicObject bill, String name) {
        // A null bill reads as having no properties.
        return bill == null ? null : bill.get(name);
    }

    /** Cuts or pads the text of a segment to its length, when it has one. */
    private static String fit(CodeRuleEntryInfo entry, String text) {
        int length = entry.getLength();
        // A length of 0 or less means the text is used as it is.
        if (length <= 0 || text.length() == length) {
            return text;
        }
        if (text.length() > length) {
            // Cutstyle true keeps the last length characters, otherwise the first: "CUSTOMER1" at
            // length 4 gives "MER1" or "CUST".
            return Boolean.TRUE.equals(entry.getCutstyle()) ? text.substring(text.length() - length)
                    : text.substring(0, length);
        }
        // Without an add char, a short text stays short, so the width of the segment varies.
        if (isEmpty(entry.getAddchar())) {
            return text;
        }
        String pad = String.valueOf(entry.getAddchar().charAt(0)).repeat(length - text.length());
        // Only the first add char is used. Addstyle true pads on the left: "7" with '0' to length
        // 3 gives "007", otherwise "700".
        return Boolean.TRUE.equals(entry.getAddstyle()) ? pad + text : text + pad;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
