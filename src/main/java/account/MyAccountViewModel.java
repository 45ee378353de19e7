package account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * My Account's state: the last profile loaded (UserDetails).
 */
public final class MyAccountViewModel extends ViewModel {
    public final MutableLiveData state = new MutableLiveData();
}
