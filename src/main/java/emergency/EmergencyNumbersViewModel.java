package emergency;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelnelio.network.EmergencyArea;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The emergency numbers: all areas (mutableAreas), the area shown (areaLiveData, null when the
 * search matches none), a message to show and a number to dial.
 */
public final class EmergencyNumbersViewModel extends ViewModel {
    public final MutableLiveData<List<EmergencyArea>> mutableAreas = new MutableLiveData<>();
    public final MediatorLiveData<EmergencyArea> areaLiveData = new MediatorLiveData<>();
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> callLiveData = new MutableLiveData<>();
    public String query = "";

    public EmergencyNumbersViewModel() {
        areaLiveData.addSource(mutableAreas, areas -> search(query));
    }

    /**
     * A blank query shows the first area by priority (compared as text); any other the first area
     * whose name contains it, ignoring case.
     */
    public final void search(String text) {
        query = text.trim();
        List<EmergencyArea> areas = mutableAreas.getValue();
        if (areas == null) {
            return;
        }
        List<EmergencyArea> sorted = new ArrayList<>(areas);
        sorted.sort(Comparator.comparing(EmergencyArea::getPriority));
        EmergencyArea found = null;
        for (EmergencyArea area : sorted) {
            if (query.isEmpty() || area.getArea().toLowerCase().contains(query.toLowerCase())) {
                found = area;
                break;
            }
        }
        areaLiveData.setValue(found);
    }
}
