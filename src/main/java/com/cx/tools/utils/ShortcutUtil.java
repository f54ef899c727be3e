/*
 * Creates launcher home-screen shortcuts and tracks whether they already exist.
 * createShortcutIfNeeded gates each type code on a switch from the cached shortcutConfig and asks
 * checkShortcutExists. It then calls installShortcut, which builds the target with
 * buildShortcutIntent, broadcasts the install-shortcut intent, records the creation in
 * reportShortcutCreated and notifies the singleton's listeners. Existence is read first from the
 * launcher's favorites content provider in queryShortcutType. When that gives no answer, it falls
 * back to records saved at creation: LaunPackUtil's saved type, or a boolean preference for types
 * 21 to 23. The type byte stored in the shortcut intent is what
 * HuanjiIntentHelper.buildRedirectIntent reads back.
 */
package com.cx.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cx.tools.base.SwitchState;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 快捷方式
 */
public class ShortcutUtil {
    /**
     * Created lazily; installShortcut creates it when it is missing, and removeListener can reset
     * it to null.
     */
    private static ShortcutUtil instance;
    protected ReferenceQueue<ShortcutListener> referenceQueue = null;
    /**
     * Holds listeners weakly, so registering one does not keep it alive; cleared references go
     * onto referenceQueue and are purged in addListener.
     */
    protected ConcurrentLinkedQueue<WeakReference<ShortcutListener>> listeners = null;
    protected Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Loaded on the first createShortcutIfNeeded call and not reloaded here once set, so later
     * config changes are not seen while it is non-null.
     */
    public static SwitchState shortcutConfig;
    private Context context;

    /**
     * Both collections start null, so each new instance gets an empty queue and listener list.
     */
    public ShortcutUtil(Context context) {
        this.context = context;
        if (referenceQueue == null) {
            referenceQueue = new ReferenceQueue<ShortcutListener>();
        }
        if (listeners == null) {
            listeners = new ConcurrentLinkedQueue<WeakReference<ShortcutListener>>();
        }
    }

    
    /**
     * Returns 1 when the launcher's favorites table has a row with this title whose intent
     * contains any package name from LaunPackUtil.getPakName(). Returns 0 when no package matches,
     * and -1 when no provider authority is found or any exception escapes.
     */
    public static byte queryShortcutType(Context context, String title,
    		Intent myIntent) {
    	try {
    		byte type=-1;
    		Cursor c = null;

    		ContentResolver cr = context.getContentResolver();
    		StringBuilder sb = new StringBuilder();
    		sb.append("content://");

    		String pakName = "";
    		// A stored launcher package preference takes precedence over the launcher resolved at
    		// runtime.
    		pakName = PhoneInfoHelper.getStringPref(context, "launcher_package_name", null);
    		if (PhoneInfoHelper.isEmptyText(pakName)) {
    			pakName = LaunPackUtil.getCurrentLauncherPackageName(context);
    		}

    		// A package of "android" is treated as no launcher, so the permission looked up
    		// becomes just ".permission.READ_SETTINGS".
    		if (pakName.equals("android")) {
    			pakName = "";
    		}

    		String authority = "";

    		authority = LaunPackUtil.getAuthorityFromPermission(context, pakName + ".permission.READ_SETTINGS", false);
    		LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:authority===111===" + authority);
    		// Falls back to a default authority search when the launcher's READ_SETTINGS
    		// permission names no authority.
    		if (authority == null || authority.trim().equals("")) {
    			authority = LaunPackUtil.getAuthorityFromPermissionDefault(context, true);
    		}
    		LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:authority===222===" + authority);

    		if (!TextUtils.isEmpty(authority)) {

    			// This system UI authority is replaced by a fixed launcher settings authority
    			// before the URI is built.
    			if (authority.equals("com.android.systemui.floatwindow")) {
    				authority = "com.lenovo.launcher.settings";
    			}

    			sb.append(authority);
    			String s = sb.toString();
    			LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:uriStr ===" + s);

    			Uri uri = Uri.parse(s + "/favorites?notify=true");
    			LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:uri ===" + uri);

    			// LIKE with no wildcards matches the title as given, though any % or _ in it still
    			// act as wildcards. The intent column only needs to contain the package name.
    			String selection = " title like ? and intent like ?";
    	    	myIntent.toUri(0);
    	    	List<String> pakList=LaunPackUtil.getPakName();
    	    	boolean isExist=false;
    	    	// Runs one query per package name and stops at the first that returns rows; a
    	    	// failing query moves on to the next name.
    	    	for (int i = 0; i < pakList.size(); i++) {
    	    		String[] selectionArgs = new String[] { title, "%" + pakList.get(i) + "%" };
    	    		try {
    	    			c = cr.query(uri, null, selection, selectionArgs,
    	    	    				null);
    	        		if (c != null && c.getCount() > 0) {
    	        			isExist=true;
    	        			break;
    	        		}
    	    		} catch (Exception ex) {
    	    			// 查询失败时继续尝试下一个包名
    	    		}finally {
    	    			// c still points at the previous cursor after it is closed, so isClosed
    	    			// keeps it from being closed twice when the next query throws.
    	    			if (c != null && !c.isClosed()) {
    	    				c.close();
    	    			}
    	    		}
				}
    	    	if(isExist){
    	    		type=1;
    	    	}else{
    	    		type=0;
    	    	}
    		}
    		return type;
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return -1;
    }

    /**
     * 根据类类型判定当前数据类型。
     */
    private static byte detectLauncherType(Class<?> launcherClass) {
        // Matches on the class's toString, so the order of checks matters. "MainActivity" is
        // checked last because PhotoMainActivity also contains it: PhotoMainActivity gives 5, not
        // 1. Returns 0 when nothing matches.
        if (launcherClass.toString().indexOf("PhotoMainActivity") != -1) {
            return 5;
        } else if (launcherClass.toString().indexOf("MyPhoneDataActivity") != -1) {
            return 2;
        } else if (launcherClass.toString().indexOf("GameFolderActivity") != -1) {
            return 3;
        } else if (launcherClass.toString().indexOf("NearbyHotActivity") != -1) {
            return 4;
        } else if (launcherClass.toString().indexOf("MainActivity") != -1) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns null when launcherClass is null. Type 0 is replaced by the value detected from the
     * class, and 6 and 7 are stored as 2. The result goes in the "ShortcutUtil" byte extra that
     * buildRedirectIntent switches on.
     */
    public static Intent buildShortcutIntent(Context context, String title, byte type,
            Class<?> launcherClass) {
        Intent myIntent = null;
        if (launcherClass != null) {
            myIntent = new Intent();
            myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // For this one host package, the intent is implicit, with the class name as its
            // action, instead of naming the component.
            if (context.getPackageName().equals("com.eshore.ezone")) {
                myIntent.setAction(launcherClass.getName());
            } else {
                myIntent.setAction(Intent.ACTION_MAIN);
                myIntent.setClass(context, launcherClass);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            LogHelper.logInfo("ShortcutUtil", "myIntent=" + launcherClass.toString());
            if (type == 0) {
                type = detectLauncherType(launcherClass);
            }
            switch (type) {
            case 6:
            case 7:
            	type=2;
            	break;
            }
            myIntent.putExtra("ShortcutUtil", type);
            myIntent.putExtra("title", title);
        }
        return myIntent;
    }

    /**
     * Reads the switch settings through LaunPackUtil on each call; this class caches the result in
     * shortcutConfig.
     */
    public static SwitchState getShortcutConfig(Context context) {
        return LaunPackUtil.readShorCutJson(context);
    }

    /**
     * Calls listeners on the caller's thread and skips references whose listener has been
     * collected.
     */
    private void notifyListeners(final byte type) {
        synchronized (listeners) {
            for (WeakReference<ShortcutListener> w : listeners) {
                final ShortcutListener listener = w.get();
                if (listener != null) {
                    listener.onShortcutChanged(type);

                }
            }
        }
    }

    /**
     * Does nothing without a launcher class, a non-empty title, and some icon. An icon resource
     * takes precedence over a bitmap when both are given.
     */
    public static void installShortcut(Context context, byte type, String title, int imgRes,
            Bitmap bitmap, Class<?> launcherClass) {
        if (launcherClass == null) {
            return;
        }
        if (PhoneInfoHelper.isEmptyText(title)) {
            return;
        }
        if (imgRes == 0 && bitmap == null) {
            return;
        }
        Intent myIntent = buildShortcutIntent(context, title, type, launcherClass);
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        if (imgRes != 0) {
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context,
                    imgRes);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        } else if (bitmap != null) {
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        }
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        // duplicate=false asks the launcher not to add a second shortcut with the same name.
        shortcutIntent.putExtra("duplicate", false);
        LogHelper.logInfo("ShortcutUtil",
                "myIntent=" + myIntent.getAction() + " =context=" + context);
        context.sendBroadcast(shortcutIntent);
        // Only this host package shows a confirmation toast, posted to the main looper so this
        // method can run off the UI thread.
        if (context.getPackageName().equals("com.cx.huanjisdk")) {
            showCreatedToast(context, title);
        }

        // The creation is recorded before listeners are notified, so any record it writes exists
        // by the time they run.
        reportShortcutCreated(context, title, type);

        if (instance == null) {
            getInstance(context);
        }
        // Listeners get the type as passed in: 6 stays 6 here, even though reportShortcutCreated
        // saves it as 2.
        instance.notifyListeners(type);
    }

    private static void showCreatedToast(Context context, String title) {
        Handler h = new Handler(context.getMainLooper());
        h.post(new ShortcutCreatedToast(context, title));
    }

    /**
     * Logs a creation event for each type and saves the type through
     * LaunPackUtil.saveShortCutToSdCard, which checkShortcutExists reads back. Types 21 to 23
     * instead set a boolean preference keyed by title plus type and return before the save:
     * "Notes" with type 22 gives the key "Notes22".
     */
    private static void reportShortcutCreated(Context context, String title, byte type) {
        switch (type) {
            case 21:
                LogManager.logKeyValue("myapp-short-create", "type", "app-create" + type);
    			PhoneInfoHelper.putBooleanPref(context,title + type, true);
                return;
            case 22:
                LogManager.logKeyValue("myhtml-short-create", "type", "html-create" + type);
    			PhoneInfoHelper.putBooleanPref(context,title + type, true);
                return;
            case 23:
                LogManager.logKeyValue("myfunction-short-create", "type", "function-create" + type);
    			PhoneInfoHelper.putBooleanPref(context,title + type, true);
                return;
            case 16:
                LogManager.logKeyValue("huanjitidy-short-create", "type", "huanjitidy-create");
                break;
            case 5:
                LogManager.logKeyValue("myphotos-short-create", "type", "photos-create");
                break;
            case 4:
                LogManager.logKeyValue("myplan-short-create", "type", "plan-create");
                break;
            case 3:
            	LogManager.logKeyValue("mygame-short-create", "type", "game-create");
            	// Also stores the time the type-3 shortcut was created.
            	PhoneInfoHelper.putLongPref(context,"game_info_create_time",System.currentTimeMillis());
            	break;
            // Cases 2, 6 and 7 fall through; the type checks make each one log only its own event.
            case 2:
            	LogManager.logKeyValue("mydata-short-create", "type", "manual-create");
            case 6:
            	if(type==6){
            		LogManager.logKeyValue("mydata-short-create", "type", "automatic-create");
            	}
            case 7:
            	if(type==7){
            		LogManager.logKeyValue("mydata-short-create", "type", "report-create");
            	}
            	// 手动、自动和报告创建的快捷方式都按数据类型(2)保存
            	type=2;
            	break;
            // Other types, such as 1 or 17 to 20, log nothing and are saved under their own value.
            default:
            	break;
        }
        LaunPackUtil.saveShortCutToSdCard(context, type);
    }

    /**
     * For each known type, installs a shortcut only when its config switch is on and
     * checkShortcutExists reports none. Types 1 and 18 share option E, and 5 and 17 share option
     * C. Types 6, 7, 9 and 21 to 23 are not gated. Codes 8 and 10 to 15, like any other value, do
     * nothing.
     */
    public static void createShortcutIfNeeded(Context context, String title, byte type, int imgRes,
            Bitmap bitmap, Class<?> launcherClass) {
        if (shortcutConfig == null) {
            shortcutConfig = getShortcutConfig(context);
        }
        Intent myIntent2 = null;
        switch (type) {
            case 1:
                // This intent is built only for the existence check; installShortcut builds its
                // own.
                if (shortcutConfig.getOptionE()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 1,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 1)) {
                        installShortcut(context, (byte) 1, title, imgRes, bitmap,
                                launcherClass);
                    }
                }
                break;
            case 2:
                if (shortcutConfig.getOptionB()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 2,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 2)) {
                        installShortcut(context, (byte) 2, title, imgRes, bitmap,
                                launcherClass);
                    }
                }
                break;
            case 3:
            	if(shortcutConfig.getOptionA()){
            		myIntent2 = buildShortcutIntent(context, title, (byte) 3,
            				launcherClass);
            		if (!checkShortcutExists(context, title, myIntent2, (byte) 3)) {
            			// Passing 0 when there is no resource makes installShortcut use the
            			// bitmap; with neither, nothing is installed.
            			if (imgRes != 0) {
            				installShortcut(context, (byte) 3, title, imgRes, bitmap,
            						launcherClass);
            			} else {
            				if (bitmap != null) {
            					installShortcut(context, (byte) 3, title, 0, bitmap,
            							launcherClass);
            				}
            			}
            		}
            	}

                break;
            case 4:
                if (shortcutConfig.getOptionD()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 4,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 4)) {
                        installShortcut(context, (byte) 4, title, imgRes, bitmap,
                                launcherClass);
                    }
                }
                break;
            case 5:
                if (shortcutConfig.getOptionC()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 5,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 5)) {
                        installShortcut(context, (byte) 5, title, imgRes, bitmap,
                                launcherClass);
                    }
                }
                break;
            case 6:
                myIntent2 = buildShortcutIntent(context, title, (byte) 6,
                        launcherClass);
                if (!checkShortcutExists(context, title, myIntent2, (byte) 6)) {
                    installShortcut(context, (byte) 6, title, imgRes, bitmap,
                            launcherClass);
                }
                break;
            case 7:
                myIntent2 = buildShortcutIntent(context, title, (byte) 7,
                        launcherClass);
                if (!checkShortcutExists(context, title, myIntent2, (byte) 7)) {
                    installShortcut(context, (byte) 7, title, imgRes, bitmap,
                            launcherClass);
                }
                break;
            case 9:
                // 不受开关限制，按游戏类型(3)创建
                myIntent2 = buildShortcutIntent(context, title, (byte) 3,
                        launcherClass);
                if (!checkShortcutExists(context, title, myIntent2, (byte) 3)) {
                    if (imgRes != 0) {
                        installShortcut(context, (byte) 3, title, imgRes, bitmap,
                                launcherClass);
                    } else {
                        if (bitmap != null) {
                            installShortcut(context, (byte) 3, title, 0, bitmap,
                                    launcherClass);
                        }
                    }
                }
                break;
            case 16:
                if (shortcutConfig.getOptionF()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 16,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 16)) {
                        if (imgRes != 0) {
                            installShortcut(context, (byte) 16, title, imgRes, bitmap,
                                    launcherClass);
                        } else {
                            if (bitmap != null) {
                                installShortcut(context, (byte) 16, title, 0, bitmap,
                                        launcherClass);
                            }
                        }
                    }
                }
                break;
            case 17:
                if (shortcutConfig.getOptionC()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 17,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 17)) {
                        if (imgRes != 0) {
                            installShortcut(context, (byte) 17, title, imgRes,
                                    bitmap, launcherClass);
                        } else {
                            if (bitmap != null) {
                                installShortcut(context, (byte) 17, title, 0, bitmap,
                                        launcherClass);
                            }
                        }
                    }
                }
                break;
            case 18:
                if (shortcutConfig.getOptionE()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 18,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 18)) {
                        if (imgRes != 0) {
                            installShortcut(context, (byte) 18, title, imgRes, bitmap,
                                    launcherClass);
                        } else {
                            if (bitmap != null) {
                                installShortcut(context, (byte) 18, title, 0, bitmap,
                                        launcherClass);
                            }
                        }
                    }
                }
                break;
            case 19:
                if (shortcutConfig.getOptionG()) {
                    myIntent2 = buildShortcutIntent(context, title, (byte) 19,
                            launcherClass);
                    if (!checkShortcutExists(context, title, myIntent2, (byte) 19)) {
                        if (imgRes != 0) {
                            installShortcut(context, (byte) 19, title, imgRes,
                                    bitmap, launcherClass);
                        } else {
                            if (bitmap != null) {
                                installShortcut(context, (byte) 19, title, 0,
                                        bitmap, launcherClass);
                            }
                        }
                    }
                }
                break;
			case 20:
				if(shortcutConfig.getOptionH()){
					myIntent2 = buildShortcutIntent(context, title, (byte) 20,
							launcherClass);
					if (!checkShortcutExists(context, title, myIntent2, (byte) 20)) {
						if (imgRes != 0) {
							installShortcut(context, (byte) 20, title, imgRes, bitmap,
									launcherClass);
						} else {
							if (bitmap != null) {
								installShortcut(context, (byte) 20, title, 0, bitmap,
										launcherClass);
							}
						}
					}
				}
				break;
			case 21:
				// Types 21 to 23 rely on the title-keyed preference in checkShortcutExists when
				// the launcher query does not find them.
				myIntent2 = buildShortcutIntent(context, title, (byte) 21,
						launcherClass);
				if (!checkShortcutExists(context, title, myIntent2,(byte) 21)) {
					if (imgRes != 0) {
						installShortcut(context, (byte) 21, title, imgRes, bitmap,
								launcherClass);
					} else {
						if (bitmap != null) {
							installShortcut(context, (byte) 21, title, 0, bitmap,
									launcherClass);
						}
					}
				}
				break;
			case 22:
				myIntent2 = buildShortcutIntent(context, title, (byte) 22,
						launcherClass);
				if (!checkShortcutExists(context, title, myIntent2,(byte) 22)) {
					if (imgRes != 0) {
						installShortcut(context, (byte) 22, title, imgRes, bitmap,
								launcherClass);
					} else {
						if (bitmap != null) {
							installShortcut(context, (byte) 22, title, 0, bitmap,
									launcherClass);
						}
					}
				}
				break;
			case 23:
				myIntent2 = buildShortcutIntent(context, title, (byte) 23,
						launcherClass);
				if (!checkShortcutExists(context, title, myIntent2,(byte) 23)) {
					if (imgRes != 0) {
						installShortcut(context, (byte) 23, title, imgRes, bitmap,
								launcherClass);
					} else {
						if (bitmap != null) {
							installShortcut(context, (byte) 23, title, 0, bitmap,
									launcherClass);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns false for an empty title or a null intent. Otherwise it queries the launcher, and a
	 * found row (1) means true. For types other than 21 to 23, a miss or failed query (0 or -1)
	 * falls back to the record saved for that type.
	 */
	public static boolean checkShortcutExists(Context context, String title, Intent myIntent,
			byte type) {
		boolean exist = true;

		if (!PhoneInfoHelper.isEmptyText(title) && null != myIntent) {
			byte result = queryShortcutType(context, title, myIntent);
			// For types 21 to 23, a launcher miss or failure is decided by the preference that
			// reportShortcutCreated sets: title "Notes" with type 21 reads "Notes21".
			if (result == 1 || (type != 21 && type != 22 && type != 23)) {
				
				LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:SHORTCUT快捷方:type" + result + ":_title:" + title);

				switch (result) {
				case -1:// 无法查询
					exist = LaunPackUtil.readShortCutToSdCard(context, type);
					break;
				case 1:// 快捷方式存在
					break;
				case 0:// 不存在
					exist= LaunPackUtil.readShortCutToSdCard(context, type);
					break;
				default:
					exist=false;
					break;
				}
				LogHelper.logInfo("ShortcutUtil", "ShortcutUtil:_title===" + title+ ":_Intent===" + myIntent +":result===" + exist+":type===" + result);

			} else {
				exist = PhoneInfoHelper.getBooleanPref(context,title + type, false);
			}
		} else {
			exist = false;
		}

		return exist;
	}

    /**
     * Checks twice, taking the class lock before the second check; the context from the first call
     * is the one kept.
     */
    public static ShortcutUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ShortcutUtil.class) {
                if (instance == null) {
                    instance = new ShortcutUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * First purges references whose listeners were collected. A listener already registered,
     * compared by identity, is ignored; otherwise a new weak reference tied to referenceQueue is
     * added.
     */
    public void addListener(ShortcutListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            // The queued references are the same objects stored in listeners, and WeakReference
            // compares by identity, so remove drops exactly those entries.
            for (Reference<? extends ShortcutListener> ref = referenceQueue.poll(); ref != null; ref = referenceQueue
                    .poll()) {
                listeners.remove(ref);
            }
            for (WeakReference<ShortcutListener> ref : listeners) {
                ShortcutListener tempListener = ref.get();
                if (tempListener == listener) {
                    return;
                }
            }

            WeakReference<ShortcutListener> newRef = new WeakReference<ShortcutListener>(listener,
                    referenceQueue);
            listeners.add(newRef);
        }
    }

    /**
     * Removes the first registration of this listener and returns. When the listener was not
     * registered, it clears the singleton instead, so the next getInstance or installShortcut
     * creates an instance with no listeners.
     */
    public void removeListener(ShortcutListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        synchronized (this) {
            for (WeakReference<ShortcutListener> ref : listeners) {
                ShortcutListener tempListener = ref.get();
                if (tempListener == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
        if (instance != null) {
            instance = null;
        }
    }

}
