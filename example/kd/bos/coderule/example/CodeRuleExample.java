/*
 * Example: loads a rules file, gives numbers to three bills, recycles one number and gets it back
 * on the next bill, previews a number and prints an export of the entity's rules.
 */
package kd.bos.coderule.example;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kd.bos.coderule.api.CodeRuleService;
import kd.bos.coderule.api.CoderuleFile;
import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleExample {

    public static void main(String[] args) throws IOException {
        CodeRuleService service;
        try (Reader rules = new FileReader(args[0], StandardCharsets.UTF_8)) {
            service = new CodeRuleService(rules);
        }
        DynamicObject[] bills = {bill(100L), bill(200L), bill(200L)};
        for (DynamicObject bill : bills) {
            System.out.println("bill of org " + bill.get("org") + ": " + service.getNumber("sal_order", bill, null));
        }
        String recycled = (String) bills[1].get("number");
        System.out.println("recycled " + recycled + ": " + service.recycleNumber("sal_order", bills[1], null, recycled));
        System.out.println("next bill: " + service.getNumber("sal_order", bill(200L), null));
        System.out.println("preview: " + service.readNumber("sal_order", bill(200L), null));
        for (CoderuleFile file : service.exportCodeRuleByEntityID(List.of("sal_order"))) {
            System.out.println("export " + file.getFileName() + ": " + file.getContent());
        }
    }

    private static DynamicObject bill(long org) {
        DynamicObject bill = new DynamicObject();
        bill.set("org", org);
        bill.set("number", null);
        return bill;
    }
}
