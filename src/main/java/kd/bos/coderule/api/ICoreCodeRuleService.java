/*
 * The core of the numbering service that ICodeRuleService builds on. It declares no members of
 * its own.
 */
package kd.bos.coderule.api;

/**
 * 编码规则核心服务接口
 */
public interface ICoreCodeRuleService {

}
