package com.pelnelio.ui.emergencyNumbers;

import com.google.gson.reflect.TypeToken;
import com.pelnelio.network.EmergencyArea;

import java.util.List;

// Gson type token for List<EmergencyArea>
public final class EmergencyAreaListType extends TypeToken<List<? extends EmergencyArea>> {
}
