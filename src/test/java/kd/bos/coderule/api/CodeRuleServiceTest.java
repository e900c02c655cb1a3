/*
 * Exercises CodeRuleService against the /rules.json test resource, whose entities bill and order
 * are known here only through the expected results. Bills are DynamicObjects built from name and
 * value pairs, and each test covers one area: rule choice by org and default, listing, flags,
 * export and reload, building a number, serials per sort key with recycling, deleting recycled
 * serials, intrusion checks, the sort-key serial methods and the blank-number cache. JUnit creates
 * a new instance for each test method, so every test starts with a fresh service and serial state,
 * and expected numbers restart at 001.
 */
package kd.bos.coderule.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;

class CodeRuleServiceTest {

    private final CodeRuleService service = new CodeRuleService(
            new InputStreamReader(getClass().getResourceAsStream("/rules.json"), StandardCharsets.UTF_8));

    /**
     * Arguments alternate property name and value, and an odd count throws
     * ArrayIndexOutOfBoundsException. Only named properties exist, which getNumber's
     * containsProperty check depends on.
     */
    private static DynamicObject bill(Object... properties) {
        DynamicObject bill = new DynamicObject();
        for (int i = 0; i < properties.length; i += 2) {
            bill.set((String) properties[i], properties[i + 1]);
        }
        return bill;
    }

    /**
     * Changing the day changes the date text in the number, hence the sort key, so each day keeps
     * separate serials. The number property exists but is null.
     */
    private static DynamicObject dated(int day) {
        return bill("bizdate", new GregorianCalendar(2026, Calendar.DECEMBER, day).getTime(), "number", null);
    }

    private static List<String> ids(List<CodeRuleInfo> rules) {
        return rules.stream().map(CodeRuleInfo::getId).collect(Collectors.toList());
    }

    @Test
    void findsTheRuleOfABillByOrgThenDefaultThenNone() {
        assertEquals("org", service.getCodeRule("bill", bill("org", 100L), null).getId());
        // An Integer org is still a Number, but no org entry holds 7, so the default rule is
        // chosen. Having no org property at all gives the same result.
        assertEquals("default", service.getCodeRule("bill", bill("org", 7), null).getId());
        assertEquals("default", service.getCodeRule("bill", bill(), null).getId());
        assertEquals("segments", service.getCodeRule("order", bill("org", 100L), null).getId());
        assertNull(service.getCodeRule("unknown", bill(), null));
        assertTrue(service.isExist("bill", bill(), null));
        assertFalse(service.isExist("unknown", bill(), null));
    }

    @Test
    void listsRulesByEntityAndByApplication() {
        // Rules come back in file order across all applications.
        assertEquals(List.of("org", "plain", "default"), ids(service.getAllCodeRuleByEntity("bill")));
        assertTrue(service.getAllCodeRuleByEntity("unknown").isEmpty());
        assertEquals(List.of("segments"), ids(service.getAllCodeRuleByAppId("app2")));
        // Order follows the requested ids, and unknown adds nothing.
        assertEquals(List.of("segments", "org", "plain", "default"),
                ids(service.getAllCodeRuleByAppId(List.of("app2", "unknown", "app1"))));
    }

    @Test
    void answersTheFlagsOfTheRuleThatApplies() {
        assertTrue(service.isAddView("bill", bill("org", 100L), null));
        // The org rule is not non-break while the rule chosen for a bill without org is, so each
        // flag follows whichever rule the bill selects.
        assertFalse(service.isUseIntermitNumber("bill", bill("org", 100L), null));
        assertTrue(service.isUseIntermitNumber("bill", bill(), null));
        assertTrue(service.isModifiable("bill", bill(), null));
        assertFalse(service.isModifiable("unknown", bill(), null));
        // autoRecycleNumber asks about any rule of the entity, so one non-break bill rule makes it
        // true.
        assertTrue(service.autoRecycleNumber("bill"));
        assertFalse(service.autoRecycleNumber("order"));
    }

    @Test
    void exportedFilesLoadBackIntoAServiceWithTheSameRules() {
        List<CoderuleFile> byEntity = service.exportCodeRuleByEntityID(List.of("order", "unknown"));
        // unknown matches no rule and so produces no file.
        assertEquals(1, byEntity.size());
        assertEquals("order.json", byEntity.get(0).getFileName());
        // Reloading the exported text shows it has the app-to-rules shape the constructor reads.
        CodeRuleService loaded = new CodeRuleService(new StringReader(byEntity.get(0).getContent()));
        assertEquals(List.of("segments"), ids(loaded.getAllCodeRuleByAppId("app2")));
        assertEquals(6, loaded.getAllCodeRuleByEntity("order").get(0).getRuleEntry().size());

        List<CoderuleFile> byApp = service.exportCodeRuleByAppID(List.of("app1", "unknown"));
        assertEquals(1, byApp.size());
        loaded = new CodeRuleService(new StringReader(byApp.get(0).getContent()));
        assertEquals(List.of("org", "plain", "default"), ids(loaded.getAllCodeRuleByAppId("app1")));
        // Rule choice still works on the reloaded rules.
        assertEquals("default", loaded.getCodeRule("bill", bill(), null).getId());

        List<CoderuleFile> byRule = service.exportCodeRuleByCoderuleID(List.of("plain", "unknown"));
        assertEquals(1, byRule.size());
        loaded = new CodeRuleService(new StringReader(byRule.get(0).getContent()));
        assertEquals(List.of("plain"), ids(loaded.getAllCodeRuleByEntity("bill")));
    }

    @Test
    void givesNumbersAndWritesThemIntoTheBill() {
        DynamicObject bill = bill("org", 100L, "number", null);
        assertEquals("ORG-001", service.getNumber("bill", bill, null));
        assertEquals("ORG-001", bill.get("number"));
        DynamicObject withoutNumber = bill("org", 100L);
        // The serial advances even though the bill has no number property to write into.
        assertEquals("ORG-002", service.getNumber("bill", withoutNumber, null));
        assertFalse(withoutNumber.containsProperty("number"));
        assertNull(service.getNumber("unknown", bill, null));
        CodeRuleInfo rule = service.getCodeRule("bill", bill, null);
        // The overload taking a rule shares serial state with the rule found by id, so it
        // continues at 003.
        assertEquals("ORG-003", service.getNumber(rule, bill));
    }

    @Test
    void readsANumberWithoutTakingIt() {
        DynamicObject bill = bill("org", 100L, "number", "kept");
        assertEquals("ORG-001", service.readNumber("bill", bill, null));
        assertEquals("ORG-001", service.readNumber(service.getCodeRule("bill", bill, null), bill));
        assertEquals("kept", bill.get("number"));
        // Previews took nothing, so the first real number is still 001, and it replaces the kept
        // value.
        assertEquals("ORG-001", service.getNumber("bill", bill, null));
        assertNull(service.readNumber("unknown", bill, null));
    }

    @Test
    void givesNumbersInBatchesAndForEachBill() {
        assertArrayEquals(new String[] {"ORG-001", "ORG-002"}, service.getBatchNumber("bill", bill("org", 100L), null, 2));
        assertEquals(0, service.getBatchNumber("bill", bill("org", 100L), null, 0).length);
        assertEquals(0, service.getBatchNumber("unknown", bill(), null, 2).length);

        List<DynamicObject> bills = List.of(bill("org", 100L), dated(16), bill("org", 100L));
        // getNumbers takes serials. The org bills continue after the batch, while the dated bill
        // starts its own sequence.
        assertEquals(List.of("ORG-003", "D-261216-001", "ORG-004"), service.getNumbers("bill", bills));
        service.injectNumbers("bill", bills);
        // injectNumbers takes new numbers rather than writing back the ones just returned.
        assertEquals(List.of("ORG-005", "D-261216-002", "ORG-006"),
                bills.stream().map(bill -> bill.get("number")).collect(Collectors.toList()));
    }

    @Test
    void buildsEachSegmentTypeWithItsCutPadAndSeparator() {
        DynamicObject order = bill("customer", bill("number", "CUSTOMER1"), "code", 7, "bizdate", dated(16).get("bizdate"));
        assertEquals("DEF/CUST007-xx-2026-9", service.getNumber("order", order, null));
        assertEquals("DEF/CUST007-xx-2026-99", service.getNumber("order", order, null));
        // The next serial needs one digit more than this segment allows. The failure takes
        // nothing.
        assertThrows(IllegalStateException.class, () -> service.getNumber("order", order, null));
        CodeRuleInfo rule = service.getCodeRule("order", order, null);
        rule.setAutoIncrLength(true);
        // Changing the shared rule object allows longer serials, so the serial that failed a
        // moment ago is given now.
        assertEquals("DEF/CUST007-xx-2026-189", service.getNumber(rule, order));
    }

    @Test
    void keepsASerialPerSortKeyAndReusesRecycledSerialsFirst() {
        // Each day is its own sort key, so day 17 starts again at 001 while day 16 continues.
        assertEquals("D-261216-001", service.getNumber("bill", dated(16), null));
        assertEquals("D-261217-001", service.getNumber("bill", dated(17), null));
        assertEquals("D-261216-002", service.getNumber("bill", dated(16), null));
        assertEquals("D-261216-003", service.getNumber("bill", dated(16), null));

        // 003 and 002 are recycled, and 002 again is a duplicate. Under a day-17 bill it does not
        // match that day's text, and the X prefix and the empty text lack the rule's shape.
        assertArrayEquals(new boolean[] {true, true, false, false, false, false},
                service.recycleBatchNumber("bill", new DynamicObject[] {dated(16), dated(16), dated(16), dated(17), dated(16), dated(16)},
                        null, new String[] {"D-261216-003", "D-261216-002", "D-261216-002", "D-261216-002", "X-261216-002", ""}));
        // The org rule is not non-break, so it recycles nothing.
        assertFalse(service.recycleNumber("bill", bill("org", 100L), null, "ORG-001"));
        assertFalse(service.recycleNumber("unknown", dated(16), null, "D-261216-001"));

        // Recycled serials come back smallest first (002, then 003), and only then does the
        // running serial go on from 003 to 004.
        assertEquals("D-261216-002", service.getNumber("bill", dated(16), null));
        assertEquals("D-261216-003", service.getNumber("bill", dated(16), null));
        assertEquals("D-261216-004", service.getNumber("bill", dated(16), null));
    }

    @Test
    void deletesRecycledSerialsUnderASortKey() {
        service.getNumber("bill", dated(16), null);
        service.getNumber("bill", dated(16), null);
        assertTrue(service.recycleNumber("bill", dated(16), null, "D-261216-001"));
        // Day 17 gives a different sort key, under which nothing is recycled.
        assertFalse(service.deleteBreakNumbers("bill", Map.of("bizdate", "261217"), 1L, List.of("1")));
        // "001" is read as serial 1 and removed. The repeated call finds nothing left.
        assertTrue(service.deleteBreakNumbers("bill", Map.of("bizdate", "261216"), 1L, List.of("001")));
        assertFalse(service.deleteBreakNumbers("bill", Map.of("bizdate", "261216"), 1L, List.of("001")));
        // With the recycled set empty, the running serial continues after 002.
        assertEquals("D-261216-003", service.getNumber("bill", dated(16), null));
    }

    @Test
    void checksWhetherANumberIntrudesOnTheRule() {
        // Before any number is taken, serial 1 is not below the initial value, so it intrudes and
        // the answer is true.
        assertTrue(service.checkNumber("bill", dated(16), 1L, "D-261216-001"));
        service.getNumber("bill", dated(16), null);
        // Once 001 is taken, only serials above it intrude.
        assertFalse(service.checkNumber("bill", dated(16), 1L, "D-261216-001"));
        assertTrue(service.checkNumber("bill", dated(16), 1L, "D-261216-002"));
        // A letter among the digits and a different date text both break the shape.
        assertFalse(service.checkNumber("bill", dated(16), 1L, "D-261217-0X2"));
        // Twenty digits exceed the 18-digit group, so the number does not match.
        assertFalse(service.checkNumber("bill", dated(16), 1L, "D-261216-" + "9".repeat(20)));
        // The date text comes from the bill, so a day-16 number checked against a day-17 bill does
        // not match.
        assertFalse(service.checkNumber("bill", dated(17), 1L, "D-261216-005"));
        assertFalse(service.checkNumber("unknown", dated(16), 1L, "D-261216-005"));

        CodeRuleInfo order = service.getCodeRule("order", bill(), null);
        // This overload answers the other way round: serial 8 lies below the initial value this
        // rule starts from and is accepted, while 9 would still be given and is refused.
        assertTrue(service.checkNumber(bill(), "DEF/000-xx--8", order));
        assertFalse(service.checkNumber(bill(), "DEF/000-xx--9", order));
        // A null rule accepts any number.
        assertTrue(service.checkNumber(bill(), "anything", null));
    }

    @Test
    void readsConsumesRecyclesAndUpdatesSerialsOfASortKey() {
        CodeRuleInfo rule = service.getCodeRule("bill", bill("org", 100L), null);
        // The org rule is used under the empty sort key, the same state its org bills number
        // under.
        assertArrayEquals(new boolean[] {true, true, false}, service.recycleNumber(rule, "", new int[] {5, 3, 5}));
        assertEquals(List.of(3), service.readIntermitNumber(rule, "", 1));
        assertEquals(List.of(3, 5), service.readIntermitNumber(rule, "", 5));
        // Consuming removes 3 and leaves 5.
        assertEquals(List.of(3), service.consumeIntermitNumber(rule, "", 1));
        assertEquals(List.of(5), service.readIntermitNumber(rule, "", 5));

        assertTrue(service.updateNumber(rule, "", 10));
        // After setting the serial to 10, the next number is 011. The recycled 5 is not used,
        // because this rule is not non-break.
        assertEquals("ORG-011", service.getNumber("bill", bill("org", 100L), null));
        // Moving back below the current serial is refused and changes nothing.
        assertFalse(service.updateNumber(rule, "", 5));
        assertEquals("ORG-012", service.getNumber("bill", bill("org", 100L), null));
    }

    @Test
    void handsTheCachedBlankNumberFieldOnToTheOperateOption() {
        service.cacheBlankNumberFields("page", bill("number", ""));
        // A filled number caches nothing for its page.
        service.cacheBlankNumberFields("filled", bill("number", "N1"));
        OperateOption option = new OperateOption();
        service.convertFieldToOperateOption("page", option);
        assertEquals("number", option.getVariableValue(CodeRuleService.BLANK_NUMBER_FIELDS));
        OperateOption again = new OperateOption();
        // The first conversion removed the page's entry, and the filled page never had one.
        service.convertFieldToOperateOption("page", again);
        service.convertFieldToOperateOption("filled", again);
        assertNull(again.getVariableValue(CodeRuleService.BLANK_NUMBER_FIELDS));
    }
}
