package unnamed;

import cc.quarovo.MangoPro.horserace.service.wsdl.model.CurrentRaceInfoReqResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.HorseDetailInformation;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.OserHistoryDetails;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.PlacingResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.Trackwork;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Blocking SOAP calls to the racing web service; run them off the main thread (the callers use
 * loading tasks). Every call sends the given parameters (MeetingDate, Venue, RaceNo, ...) as the
 * operation's parameters and maps each record of the XResult element onto a model of
 * horserace/service/wsdl/model by field name. Any failure is logged and gives null.
 */
public class RaceDataLoader {
    public static final String TAG = "RaceDataLoader";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static String serviceUrl = "https://service.example/HorseRaceService/Service.asmx";
    public static int timeout = 30000;

    /** Venues with their current race and meeting date. */
    public static List<CurrentRaceInfoReqResult> loadCurrentRaceInfo(Map<String, ?> params) {
        return callList("CurrentRaceInfoReq", params, CurrentRaceInfoReqResult.class);
    }

    /** The races of one meeting (MeetingDate, Venue, RaceNo "0" for all). */
    public static List<RaceInfo> loadRaceInfo(Map<String, ?> params) {
        return callList("RaceInfoReq", params, RaceInfo.class);
    }

    /** The runners of one race (MeetingDate, Venue, RaceNo). */
    public static List<RunnerInfo> loadRaceCard(Map<String, ?> params) {
        return callList("RunnerInfoReq", params, RunnerInfo.class);
    }

    /** The history details of an overseas race's runners (MeetingDate, Venue, RaceNo). */
    public static List<OserHistoryDetails> loadOserHistory(Map<String, ?> params) {
        return callList("OserHistoryDetailsReq", params, OserHistoryDetails.class);
    }

    public static List<PlacingResult> loadPlacings(Map<String, ?> params) {
        return callList("PlacingResultReq", params, PlacingResult.class);
    }

    public static List<RaceResult> loadRaceResults(Map<String, ?> params) {
        return callList("RaceResultReq", params, RaceResult.class);
    }

    /** Win pool investments of one race. */
    public static List<WinTotInvest> loadWinTotInvest(Map<String, ?> params) {
        return callList("WinTotInvestReq", params, WinTotInvest.class);
    }

    /** Place pool investments of one race. */
    public static List<WinTotInvest> loadPlaTotInvest(Map<String, ?> params) {
        return callList("PlaTotInvestReq", params, WinTotInvest.class);
    }

    /** Morning trackwork of one horse (HorseCode, WorkDate). */
    public static List<Trackwork> loadTrackworks(Map<String, ?> params) {
        return callList("TrackworkReq", params, Trackwork.class);
    }

    /** Runner details of one race (MeetingDate, RaceNo, PushSeqNo, SeqNo). */
    public static HorseDetailInformation loadDetailInformation(Map<String, ?> params) {
        Object result = call("HorseDetailInformationReq", params);
        if (!(result instanceof SoapObject)) {
            return null;
        }
        try {
            return toModel((SoapObject) result, HorseDetailInformation.class);
        } catch (Exception e) {
            Logger2.error(TAG, "HorseDetailInformationReq: " + e.getMessage());
            return null;
        }
    }

    /** Sends the operation and returns the XResult element of its answer, or null on failure. */
    public static Object call(String method, Map<String, ?> params) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                request.addProperty(entry.getKey(), entry.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE transport = new HttpTransportSE(ServerConfig.local(serviceUrl), timeout);
            transport.call(NAMESPACE + method, envelope);
            return envelope.getResponse();
        } catch (Exception e) {
            Logger2.error(TAG, method + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Each element child of the result is one record. A result that holds only text values is a
     * single record.
     */
    public static <T> List<T> callList(String method, Map<String, ?> params, Class<T> type) {
        Object result = call(method, params);
        if (!(result instanceof SoapObject)) {
            return null;
        }
        try {
            return toList((SoapObject) result, type);
        } catch (Exception e) {
            Logger2.error(TAG, method + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> toList(SoapObject result, Class<T> type) throws Exception {
        List<T> list = new ArrayList<>();
        boolean hasRecords = false;
        for (int i = 0; i < result.getPropertyCount(); i++) {
            Object child = result.getProperty(i);
            if (child instanceof SoapObject) {
                hasRecords = true;
                list.add(toModel((SoapObject) child, type));
            }
        }
        if (!hasRecords && result.getPropertyCount() > 0) {
            list.add(toModel(result, type));
        }
        return list;
    }

    /** Fills the fields of a new model whose names match the record's properties. */
    public static <T> T toModel(SoapObject record, Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < record.getPropertyCount(); i++) {
            record.getPropertyInfo(i, info);
            Field field = findField(type, info.getName());
            if (field == null) {
                continue;
            }
            field.setAccessible(true);
            Object value = info.getValue();
            Class<?> fieldType = field.getType();
            if (fieldType == String.class) {
                field.set(model, value instanceof SoapPrimitive ? value.toString() : null);
            } else if (List.class.isAssignableFrom(fieldType) && value instanceof SoapObject) {
                Type generic = field.getGenericType();
                if (generic instanceof ParameterizedType) {
                    Class<?> itemType = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
                    field.set(model, toList((SoapObject) value, itemType));
                }
            } else if (value instanceof SoapObject && !fieldType.isPrimitive()) {
                field.set(model, toModel((SoapObject) value, fieldType));
            }
        }
        return model;
    }

    public static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name)) {
                    return field;
                }
            }
        }
        return null;
    }
}
