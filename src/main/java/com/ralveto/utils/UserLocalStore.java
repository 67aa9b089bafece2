/*
 * Keeps a local SQLite copy of users and payment orders in two tables: the user table is keyed by
 * uid and the order table by billno. Every static method first creates the shared helper from the
 * given context if none exists, then opens the database and closes it before returning, so the
 * next call reopens it. Writes and most reads run inside a transaction. In those methods errors
 * are printed and swallowed, yet the transaction is still marked successful in finally, so
 * statements that ran before a failure are committed.
 */
package com.ralveto.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralveto.remote.bean.CachedOrder;
import com.ralveto.remote.bean.OrderStatusDao;
import com.ralveto.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserLocalStore extends SQLiteOpenHelper {

    public static final String DB_NAME = "db_sj";

    /**
     * Raising this runs onUpgrade, which drops both tables, so stored users and orders are lost.
     */
    public static final int DB_VERSION = 3;

    public static final String TABLE_USER = "table_user";

    public static final String COL_USER_NAME = "userName";

    public static final String COL_UID = "uid";

    public static final String COL_CTIME = "ctime";

    /**
     * Stores the token passed to insertUser, which is read back as UserInfo.token.
     */
    public static final String COL_PWD = "pwd";

    /**
     * insertUser writes 0 here and updateHadPay changes it; it is read back as UserInfo.status.
     */
    public static final String COL_HAD_PAY = "hadPay";

    public static final String TABLE_ORDER = "table_order";

    public static final String COL_BILLNO = "billno";

    public static final String COL_AMOUNT = "amount";

    public static final String COL_STATUS = "status";

    /**
     * 0 marks an order as not yet committed; queryOrders returns only such orders.
     */
    public static final String COL_COMMITED = "commited";

    public static final String TABLE_DOWNLOAD = "table_download";
    public static final String COL_URL = "url";
    public static final String COL_TOTAL = "total";
    public static final String COL_PROGRESS = "progress";
    public static final String COL_FILENAME = "filename";

    public UserLocalStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Set by the first static call with the context it was given, then reused by every later call.
     */
    public static UserLocalStore instance;

    /**
     * Returns the row for uid, of which there is at most one because uid is the primary key.
     * Returns null when no row matches or the query throws.
     */
    public static UserInfo queryUser(Context context, String uid) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = null;
        UserInfo userInfo = null;
        try {
            cursor = db.query(TABLE_USER, new String[]{COL_USER_NAME,
                            COL_UID, COL_CTIME, COL_PWD, COL_HAD_PAY}, "uid=?",
                    new String[]{uid}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Logger.logWarnText("cursor is not null " + cursor.getCount());
                userInfo = new UserInfo();
                userInfo.userId = cursor.getString(cursor.getColumnIndex(COL_UID));
                userInfo.token = cursor.getString(cursor.getColumnIndex(COL_PWD));
                userInfo.timestamp = cursor.getLong(cursor
                        .getColumnIndex(COL_CTIME));
                userInfo.name = cursor.getString(cursor
                        .getColumnIndex(COL_USER_NAME));
                userInfo.status = cursor.getInt(cursor.getColumnIndex(COL_HAD_PAY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return userInfo;
    }

    /**
     * Returns an empty list, never null, when no order matches or the query throws. The time
     * cutoff is exclusive: ctime must be strictly greater than now minus 86400000 ms.
     */
    public static List<CachedOrder> queryOrders(Context context) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = null;
        List<CachedOrder> orders = new ArrayList<CachedOrder>();
        try {
            // uncommitted orders of the last 24 hours
            long backTime = System.currentTimeMillis() - 86400000L;
            // Both arguments are bound as text. Compared against INTEGER columns, SQLite converts
            // them and compares numerically.
            cursor = db.query(TABLE_ORDER,
                    new String[]{COL_AMOUNT, COL_BILLNO, COL_COMMITED, COL_STATUS, COL_CTIME},
                    COL_COMMITED + "=? and " + COL_CTIME + ">?", new String[]{"0", backTime + ""}, null, null, null);
            if (cursor != null) {
                Logger.logWarnText("cursor is not null " + cursor.getCount());

                while (cursor.moveToNext()) {
                    CachedOrder order = new CachedOrder();
                    order.amount = cursor.getString(cursor.getColumnIndex(COL_AMOUNT));
                    order.billNo = cursor.getString(cursor.getColumnIndex(COL_BILLNO));
                    Logger.logWarnText("billNo is " + order.billNo);
                    order.commit = cursor.getInt(cursor.getColumnIndex(COL_COMMITED));
                    order.status = cursor.getInt(cursor.getColumnIndex(COL_STATUS));
                    order.cTime = cursor.getLong(cursor.getColumnIndex(COL_CTIME));
                    orders.add(order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return orders;
    }

    /**
     * Does nothing when no row has that uid.
     */
    public static void updateHadPay(Context context, String uid, int status) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put(COL_HAD_PAY, status);
            db.update(TABLE_USER, values, "uid=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * ctime is set to now. Because billno is the primary key, a duplicate makes
     * SQLiteDatabase.insert fail and return -1 instead of replacing the row.
     */
    public static void insertOrder(Context context, String billNo,
                                   String amount, int status, int commited) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put(COL_BILLNO, billNo);
            values.put(COL_AMOUNT, amount);
            values.put(COL_CTIME, System.currentTimeMillis());
            values.put(COL_STATUS, status);
            values.put(COL_COMMITED, commited);
            db.insert(TABLE_ORDER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Adds a user with hadPay 0 unless a user with the same uid already exists.
     */
    public static void insertUser(Context context, String userName, String uid,
                                  String token) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        // queryUser closes the database, so the writable handle below reopens it.
        UserInfo info = queryUser(context, uid);
        if (info != null) {
            Logger.logWarnText("user not null return:uid=" + uid);
            return;
        }

        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put(COL_USER_NAME, userName);
            values.put(COL_UID, uid);
            values.put(COL_CTIME, System.currentTimeMillis());
            values.put(COL_PWD, token);
            values.put(COL_HAD_PAY, 0);
            db.insert(TABLE_USER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts each order by updating the row with a matching billno and inserting one if no row
     * changed. ctime is reset to now for every order, so saved orders fall back into the
     * queryOrders window. commited comes from the object's state field, and all orders share one
     * transaction.
     */
    public static void saveOrders(Context context, List<OrderStatusDao> list) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();

        try {
            for (OrderStatusDao param : list) {
                ContentValues values = new ContentValues();
                values.put(COL_BILLNO, param.orderId);
                values.put(COL_AMOUNT, param.amount);
                values.put(COL_CTIME, System.currentTimeMillis());
                values.put(COL_STATUS, param.status);
                values.put(COL_COMMITED, param.state);
                long ret = db.update(TABLE_ORDER, values, "billno=?", new String[]{param.orderId});
                // update returns the number of rows changed, so 0 means no order with this billno
                // exists yet.
                if (ret <= 0) {
                    db.insert(TABLE_ORDER, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst succeeds and the result is 0 when
     * billNo is absent. This method uses no transaction and does not catch exceptions.
     */
    public static long countOrder(Context context, String billNo) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getReadableDatabase();

        Cursor cursor = db.rawQuery("select count(*) from " + TABLE_ORDER + " where " + COL_BILLNO + "=?", new String[]{billNo});
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        db.close();

        return count;
    }

    /**
     * Overwrites every field of the matching row and refreshes ctime to now. No row is added when
     * billNo is absent.
     */
    public static void updateOrder(Context context, String billNo, String amount, int status, int commited) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put(COL_BILLNO, billNo);
            values.put(COL_AMOUNT, amount);
            values.put(COL_CTIME, System.currentTimeMillis());
            values.put(COL_STATUS, status);
            values.put(COL_COMMITED, commited);
            db.update(TABLE_ORDER, values, "billno=?", new String[]{billNo});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads all columns of the order with billNo and returns null when none exists.
     */
    public static CachedOrder getOrder(Context context, String billNo) {
        if (instance == null) {
            instance = new UserLocalStore(context);
        }

        SQLiteDatabase db = instance.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ORDER, null, COL_BILLNO + "=?", new String[]{billNo}, null, null, null);
        CachedOrder order = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                order = new CachedOrder();
                order.amount = cursor.getString(cursor.getColumnIndex(COL_AMOUNT));
                order.billNo = cursor.getString(cursor.getColumnIndex(COL_BILLNO));
                order.commit = cursor.getInt(cursor.getColumnIndex(COL_COMMITED));
                order.status = cursor.getInt(cursor.getColumnIndex(COL_STATUS));
                order.cTime = cursor.getLong(cursor.getColumnIndex(COL_CTIME));
            }

            cursor.close();
        }

        db.close();
        return order;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the order and user tables are created here; onUpgrade calls this again after
        // dropping them.
        String str = "CREATE TABLE IF NOT EXISTS " + TABLE_ORDER + " (" + COL_BILLNO + " TEXT PRIMARY KEY,"
                + COL_AMOUNT + " TEXT," + COL_CTIME + " INTEGER," + COL_STATUS + " INTEGER," + COL_COMMITED + " INTEGER);";
        Logger.logWarnText(str);
        db.execSQL(str);
        str = "CREATE TABLE IF NOT EXISTS " + TABLE_USER + " (" + COL_UID + " TEXT PRIMARY KEY,"
                + COL_USER_NAME + " TEXT," + COL_CTIME + " INTEGER," + COL_PWD + " TEXT," + COL_HAD_PAY + " INTEGER);";
        Logger.logWarnText(str);
        db.execSQL(str);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Any version change discards both tables and recreates them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

}
