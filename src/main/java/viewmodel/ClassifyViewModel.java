package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.zenrevik.bean.ClassifyBean;

import java.util.List;

/** The audiobook categories, shared by the category screens of the activity. */
public class ClassifyViewModel extends ViewModel {
    private final MutableLiveData<List<ClassifyBean>> classifyList = new MutableLiveData<>();

    public MutableLiveData<List<ClassifyBean>> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyBean> list) {
        classifyList.setValue(list);
    }
}
