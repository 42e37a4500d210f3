/*
 * One page of question results: the BHQuestion items in qs plus paging counters stored as ints.
 * The class is serializable, and BHQuestion is too.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class BHQuestionData implements Serializable{


    /**
     * qs : [{"content":"1.下面哪些成语中的“率”字读lù？（  ）\r\n A．卤王台B．卤王台C．国腹交萎周乱     D．山饨泽液晶利明亮","kid":"000008db2136488eb9a4c6695882b20b","subjectId":"0a995629f90348c1812585d781340fbf","explainNum":6,"versionName":"人教版"},{"content":"1.下面哪些成语中的\u201c率\u201d字读lǜ？（    ）   ","kid":"00653eba85d24953ab3f6df3d99a6f65","subjectId":"0a995629f90348c1812585d781340fbf","explainNum":1,"versionName":" 人教版"}]
     * pageSize : 8
     * countSize : 306
     * totalPages : 39
     * currentPage : 0
     */

    private int pageSize;
    /**
     * Nothing here computes these counters; all four are stored as given and default to 0. In the
     * sample, countSize 306 over pageSize 8 gives 38.25, which rounds up to the 39 totalPages
     * shown, and currentPage 0 marks the first page.
     */
    private int countSize;
    private int totalPages;
    private int currentPage;
    /**
     * qs is null until setQs is called. getQs returns the stored list itself, not a copy.
     */
    private List<BHQuestion> qs;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCountSize() {
        return countSize;
    }

    public void setCountSize(int countSize) {
        this.countSize = countSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<BHQuestion> getQs() {
        return qs;
    }

    public void setQs(List<BHQuestion> qs) {
        this.qs = qs;
    }

}
