/*
 * Combines one ContFilterContent, one ContFilterCompare and one ContFilterCondition into a filter
 * rule, nested at tags 0, 1 and 2, all of them required. readFrom decodes each nested struct
 * through the stream, which runs that struct's own readFrom. The required and optional tag rules
 * of each part therefore apply inside the rule.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ContFilterRule extends JceStruct {
    static ContFilterCompare cache_compare;
    static ContFilterCondition cache_condition;
    static ContFilterContent cache_content;
    public ContFilterCompare compare = null;
    public ContFilterCondition condition = null;
    public ContFilterContent content = null;

    public ContFilterRule() {
    }

    public ContFilterRule(ContFilterContent contFilterContent, ContFilterCompare contFilterCompare, ContFilterCondition contFilterCondition) {
        this.content = contFilterContent;
        this.compare = contFilterCompare;
        this.condition = contFilterCondition;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // Each static cache is created lazily once and shared by all rules; it tells the stream
        // which struct type to build for that tag.
        if (cache_content == null) {
            cache_content = new ContFilterContent();
        }
        this.content = (ContFilterContent) inputStream.read(cache_content, 0, true);
        if (cache_compare == null) {
            cache_compare = new ContFilterCompare();
        }
        this.compare = (ContFilterCompare) inputStream.read(cache_compare, 1, true);
        if (cache_condition == null) {
            cache_condition = new ContFilterCondition();
        }
        this.condition = (ContFilterCondition) inputStream.read(cache_condition, 2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.content, 0);
        outputStream.write(this.compare, 1);
        outputStream.write(this.condition, 2);
    }
}
