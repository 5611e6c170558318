/*
 * Helpers for probing content providers. hasField checks whether a provider URI exposes a column
 * and caches column sets per URI. getDbFiledValues collects distinct values of one column with up
 * to three query strategies, and isFieldValueExist tests whether a column holds either of two
 * values. printDb logs a column's values only after hasField confirms it; the other print methods
 * just log, and failures are logged and turned into return values.
 */
package com.tencent.pb.adaptation.dualsim.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public final class DetectorUtils {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = 1;
	/**
	 * Means the provider could not be read or did not look like the expected table, unlike
	 * RESULT_FAIL, which means the column is absent.
	 */
	public static final int RESULT_NO_DATA = -1;
	
	/**
	 * Column names per URI, shared across threads and guarded by locking the map itself; only the
	 * keys matter, the Byte values are placeholders. Entries are never removed.
	 */
	private static HashMap<Uri, HashMap<String, Byte>> mDbColumns =  
			new HashMap <Uri, HashMap<String, Byte>>();
	
    public static int hasField(Context context, Uri uri, String field){
    	//在dbColumns判断
    	if (uri == null) {
    		// A null URI counts as a missing field, not as missing data.
    		return RESULT_FAIL;
    	}
    	HashMap<String, Byte> columns = null;
    	synchronized(mDbColumns){
    		columns = mDbColumns.get(uri);
    	}
		if (columns == null && context != null) {
			try {
				// The sort argument carries a limit so at most one row is read; only the column
				// names are used.
				SafeCursor cursor = (new SafeContentResolver(context)).query(uri, null,	null, null, " _id limit 1");
				if (cursor != null) {
					String[] fields = cursor.getColumnNames();
					cursor.close();
					// A table with 5 or fewer columns is treated as unusable and not cached, which
					// leads to RESULT_NO_DATA.
					if (fields != null && fields.length > 5) {
						columns = new HashMap<String, Byte>();
						for (String field_local : fields) {
							columns.put(field_local, (byte) 0);
						}
						//再做一次进一步的检查，要包含特定字段才算通过
						String uri_string = uri.toString();
						// Example: a URI containing "calls" whose columns lack "number" is
						// rejected and not cached, so the next call queries the provider again.
						if (uri_string.indexOf("calls") >= 0 && !columns.containsKey("number")) {
							columns = null;
						} else if (uri_string.indexOf("sms") >= 0 && !columns.containsKey("service_center")) {
							columns = null;
						} else if (uri_string.indexOf("pdu") >= 0 && !columns.containsKey("msg_box")) {
							columns = null;
						}
						//check end
						if (columns != null && columns.size()>5) {
							synchronized(mDbColumns){
								mDbColumns.put(uri, columns);
							}
						}
						Log.d("dual_sim", "columns",uri, columns != null ? columns.size() : null);
					}
				}
			} catch (Throwable e) {
				Log.d("dual_sim", "DetectorUtils.hasField", e);
			}
		}
		// Also reached when context is null and the URI is not cached yet.
		if (columns == null) {
			return RESULT_NO_DATA;
		}
		
		if (columns.keySet() != null) {
			StringBuilder str_field = new StringBuilder();
			// Column names are logged in batches of ten per line.
			int str_field_i = 0;
			for (String column_name : columns.keySet()) {
				if (str_field_i >= 10) {
					Log.d("dual_sim", "columns",uri, str_field.toString());
					str_field = new StringBuilder();
					str_field_i = 0;
				}
				str_field.append(column_name);
				str_field.append(",");
				str_field_i ++;
			}
			Log.d("dual_sim", "columns",uri, str_field.toString());
		}
		
		// An empty field name is reported as absent even when the columns are known.
		if (TextUtils.isEmpty(field) || !columns.containsKey(field)) {
			return RESULT_FAIL;
		}
    	return RESULT_SUCCESS;
    }
    
    /**
     * 打印某类的所有方法
     */
    public static void printClassMethod(Class clazz) {
    	// Logs each declared method name followed by its parameter type names; any reflection
    	// error is swallowed.
    	try {
    		Log.d("dual_sim", "DetectorUtils.printClassMethod", "className=", clazz.getName());
    		Method[] declared_method = clazz.getDeclaredMethods();
    		if (declared_method != null) {
    			for (Method m : declared_method) {
    				Log.d("dual_sim", "m=", m.getName());
    				Class[] classArray =  m.getParameterTypes();
    	    		if (classArray != null) {
    	    			for (Class temp_class : classArray) {
    	    				temp_class.getName();
    	    				Log.d("dual_sim", "para=", temp_class.getName());
    	    			}
    	    		}
    	    		
    				Log.w("dual_sim", "***");
    			}
    		} 
    		Log.d("dual_sim", "============DetectorUtils.printClassMethod end==================");
        } catch (Throwable e) {
        	
        }
    }
    
    /**
     * 打印intent
     */
    public static void printIntent(Intent intent) {
    	 printIntent(intent,  "dual_sim");
    }
    
    public static void printIntent(Intent intent, String tag) {
        // Logs the action and every extra with its value class; errors are swallowed because this
        // only serves logging.
        try {
        	if (intent != null) {
        		Log.d(tag, "DetectorUtils.printIntent", "action=", intent.getAction());
        		Bundle bundle = intent.getExtras();
        		if (bundle != null) {
        			Set<String> keys = bundle.keySet();
        			if (keys != null && keys.size() > 0) {
        				for (String key : keys) {
    						Object obj = bundle.get(key);
    						Log.d(tag, "key=", key, "value=", obj, "value type=", obj != null && obj.getClass() != null ? obj.getClass().getName() : "null");
    						}
        			}
        		}
        		Log.d(tag, "============DetectorUtils.printIntent end==================");
        	}
        } catch (Throwable e) {
        	
        }
    }
    
    /**
     * 打印容器field
     */
    public static boolean printDb(Context context, Uri uri, String table, String field){
    	if (uri != null) {
    		int nHas = 0;
    		Log.d("dual_sim", "DetectorUtils.printDb", uri.toString(),
					"table", table, "field", field);
    		// Returns false only when the provider gives no usable column list; a missing column
    		// or a null uri returns true without logging values.
    		nHas = hasField(context, uri, field);
    		if (nHas == DetectorUtils.RESULT_SUCCESS) {
    			try {
					ArrayList<String> vals2 = getDbFiledValues(context, uri, table, field);
					Log.d("dual_sim", "column vals", Arrays.toString(vals2.toArray()));
				} catch (Throwable e) {
					Log.d("dual_sim", "DetectorUtils.printDb2", e);
				}
			}else if (nHas == DetectorUtils.RESULT_NO_DATA) {		
				return false;
			}else {
				return true;
			}
    		Log.d("dual_sim", "============DetectorUtils.printDb end==================");
    	}
		return true;
    }
    
    /**
          * 查询某个字段去重值
     */
    public static ArrayList<String> getDbFiledValues(Context context, Uri uri, String table, String field) {
    	// Always returns a list, which is empty on a null uri, an empty field or any failure.
    	ArrayList<String> strVals = new ArrayList<String>();
    	if (uri != null) {
    		try {
    			Log.d("dual_sim", "getDbFiledValues",uri.toString(), "table", table, "field", field);
				SafeContentResolver scr = new SafeContentResolver(context);
				if (!TextUtils.isEmpty(field)) {
					// The first attempt puts a whole subquery in the projection, so the provider's
					// select becomes a grouped query and the trailing "--" comments out the rest
					// of its SQL. Example: field "sim_id" and table "t" give "* from (select
					// sim_id from t ) group by sim_id --".
					StringBuilder str_query = new StringBuilder("* from (select ");
					str_query.append(field);
					if (!TextUtils.isEmpty(table)) {
						str_query.append(" from ").append(table);
					}
					str_query.append(" ) group by ").append(field).append(" --");
					SafeCursor cursor = null;
					try {
						cursor = scr.query(uri, new String[]{str_query.toString()}, null, null, null);
					} catch (Throwable e) {
						Log.d("dual_sim", "getDbFiledValues try1", e.getMessage());
					}
					// A failed or empty first result leads to a second attempt that places GROUP
					// BY in the selection, relying on the provider wrapping the selection in
					// parentheses.
					if (cursor == null || cursor.getCount() <= 0) {
						if (cursor != null) {
							cursor.close();
							cursor = null;
						}
						//通过where条件拼接group by再试一次
						try {
							cursor = scr.query(uri, new String[] { field }, "0=="+"0"+") GROUP BY ("+field, null, null);
						} catch (Throwable e) {
							Log.d("dual_sim", "DetectorUtils.printDb try2", e.getMessage());
						}
					}
					
					if (cursor != null) {
							while (cursor.moveToNext()) {
								String field_value = cursor.getString(0);
								// Empty values are skipped, so the list may be shorter than the
								// row count.
								if (!TextUtils.isEmpty(field_value)) {
									strVals.add(field_value);
								}
							}
							cursor.close();
						}else {
							//逐条查询不同的值，每次排除已取到的值，最多取4个
							StringBuilder str_where = new StringBuilder(field).append("<>''");
							ArrayList<String> where_args = new ArrayList<String>();
							// Last resort when neither grouped query gave a cursor: take the
							// newest row with a non-empty value, then exclude each value found. It
							// stops at 4 values, an empty result or a null cursor.
							while (true) {
								cursor = scr.query(uri, new String[]{field}, str_where.toString(),
										where_args.isEmpty() ? null : where_args.toArray(new String[where_args.size()]), " _id DESC limit 1");
								if (cursor == null) {
									break;
								}else if (cursor.getCount() <= 0) {
									cursor.close();
									break;
								}
								String field_value = null;
								if (cursor.moveToFirst()) {
									field_value = cursor.getString(0);
								}
								cursor.close();
								// A null value ends the search because it could not be excluded
								// with a "<>?" condition.
								if (field_value == null) {
									break;
								}
								strVals.add(field_value);
								if (strVals.size() >= 4) {
									break;
								}
								// Example: after values A and B the third query uses "field<>''
								// AND field<>? AND field<>?" with args [A, B].
								str_where.append(" AND ").append(field).append("<>?");
								where_args.add(field_value);
							}
						}
					}
			} catch (Throwable e) {
				Log.d("dual_sim", "getDbFiledValues", e);
			}
		}
    	return strVals;
	}
    
    /**
     * 内容提供者某个字段是否存在指定值
     */
    public static boolean isFieldValueExist(Context context, Uri uri, String field, String value2, String value1) {
    	boolean sim_exist = false;
    	// If only one value is given it fills both placeholders; if both are empty the method
    	// returns false without querying.
    	if (TextUtils.isEmpty(value2)) {
			value2 = value1;
		}else if (TextUtils.isEmpty(value1)) {
			value1 = value2;
		}
    	if (TextUtils.isEmpty(value2) && TextUtils.isEmpty(value1)) {
    		return false;
    	}
    	SafeCursor cursor = null;
    	try {
			SafeContentResolver scr = new SafeContentResolver(context);
			StringBuilder where = new StringBuilder(field);
			where.append(" = ?").append(" or ").append(field).append(" = ? ");
			cursor = scr.query(uri, new String[] {field}, where.toString(), 
						new String[]{value2, value1}, null);
			// Any matching row means true; exceptions are logged and give false, and the finally
			// block closes the cursor.
			if (cursor != null && cursor.getCount() > 0) {
				sim_exist = true;
				Log.d("dual_sim", "DetectorUtils", "isFieldValueExist true uri=" + uri);
			}	
		} catch (Throwable e) {
			Log.w("dual_sim", "DetectorUtils", "isFieldValueExist e", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
    	if (sim_exist == false) {
    		Log.d("dual_sim", "DetectorUtils", "isFieldValueExist false  uri=" + uri);
    	}
    	return sim_exist;
    }
    

}
