/*
 * Shows one news category as a centred TextView made in code; refresh may run before or after the
 * view exists, and onCreateView calls it once the view is built.
 */
package com.lorvidor.calendar.ad;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 一个资讯分类的页面；资讯内容来自广告服务，这里只显示其分类
 */
public class CategoryFragment extends Fragment {

    private List<String> category;
    private TextView tvContent;

    public void setCategory(List<String> category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvContent = new TextView(getContext());
        tvContent.setGravity(Gravity.CENTER);
        refresh();
        return tvContent;
    }

    /**
     * 重新显示本分类；视图未创建时不做任何事
     */
    public void refresh() {
        if (tvContent != null) {
            // Needs setCategory first and at least two items: ["1002", "健康"] shows 健康（频道 1002）.
            tvContent.setText(category.get(1) + "（频道 " + category.get(0) + "）");
        }
    }
}
