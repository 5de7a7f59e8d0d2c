/*
 * Wraps one greenDAO session over the SQLite file "note-db" and gives insert, update, delete and
 * lookup methods for four tables. Icv6Entity rows are keyed by Mac, grouped and ungrouped device
 * rows by Sticky, Mac and GroupingNum, and ELampBean rows by Type, UnitType and Mac. getInstance
 * hands out one shared instance, and initDB must run on it before any other method, because every
 * DAO field stays null until then. Inserts look up the key first and refuse duplicates, while
 * updates copy chosen fields onto the first stored match. Deleting an Icv6Entity also removes, by
 * Mac, its device rows and their lamps.
 */
package com.peltatra.topview.lemon.maxspect.icv6.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.garvoria.gen.DaoMaster;
import com.garvoria.gen.DaoSession;
import com.garvoria.gen.ELampBeanDao;
import com.garvoria.gen.GrouDeviceBeanDao;
import com.garvoria.gen.Icv6EntityDao;
import com.garvoria.gen.NotGrouDeviceBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static DBManager mDBManager=null;
    private MyOpenHelper mHelper;
    /**
     * A single session from mDaoMaster. It supplies every DAO below, so all tables share its
     * connection and entity cache.
     */
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private SQLiteDatabase mDb;
    private Icv6EntityDao icv6Dao;
    private GrouDeviceBeanDao mGrouDeviceBeanDao;
    private NotGrouDeviceBeanDao mNotGrouDeviceBeanDao;
    private ELampBeanDao mELampBeanDao;
    public Context context;
    public static final boolean ENCRYPTED = false;
    private static final String TAG = "DBManager";

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. It never
     * calls initDB.
     */
    public synchronized static DBManager getInstance(){
        if (mDBManager == null){
            mDBManager = new DBManager();
        }
        return mDBManager;
    }

    /**
     * 初始化GreenDao，这个操作建议在Application初始化的时候添加；
     */
    public void initDB(Context context) {
        this.context = context;
        mHelper = new MyOpenHelper(context, "note-db", null);
        // getWritableDatabase opens the file and lets the helper create or upgrade the schema, so
        // the first call may do disk work.
        mDb = mHelper.getWritableDatabase();
         //注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(mDb);
        // Each DAO is fetched once and kept in a field. Calling initDB again replaces all of them
        // with DAOs on a new connection.
        mDaoSession = mDaoMaster.newSession();
        //获取Dao对象管理者
        icv6Dao = mDaoSession.getIcv6EntityDao();
        mGrouDeviceBeanDao = mDaoSession.getGrouDeviceBeanDao();
        mNotGrouDeviceBeanDao =mDaoSession.getNotGrouDeviceBeanDao();
        mELampBeanDao = mDaoSession.getELampBeanDao();
    }

    /**
     * Returns null until initDB has run.
     */
    public Icv6EntityDao getIcv6Dao(){
        return icv6Dao;
    }

    /**
     * 插入一条记录，记录已存在则不插入并返回false
     */
    public boolean insetIcv6(Icv6Entity note) {
        // The lookup by Mac runs before the null check, so a null note throws at getMac instead of
        // returning false. An existing row is left unchanged; updataIcv6 is the method that
        // rewrites it.
        boolean flag = false;
        Icv6Entity findstudent = queryByIcv6Id(note.getMac());
        if (findstudent != null) {
            LogUtil.d(TAG,"该Icv6Entity已存在,就更新本地");
            return false;
        }
        if (note != null) {
            icv6Dao.insertInTx(note);
            flag = true;
        }
        return flag;
    }
    /**
     * 插入一条记录，记录已存在则不插入并返回false
     */
    public boolean insetGrouDeviceBean(GrouDeviceBean bean) {
        boolean flag = false;
        // The duplicate check uses the same Sticky, Mac and GroupingNum triple that the update and
        // delete methods match on.
        GrouDeviceBean findstudent = queryByGrouDeviceBeanId(bean);
        if (findstudent != null) {
            LogUtil.d(TAG,"该DeviceBean已存在,就更新本地");
            return false;
        }
        if (bean != null) {
            mGrouDeviceBeanDao.insertInTx(bean);
            flag = true;
        }
        return flag;
    }
    /**
     * 插入一条记录，记录已存在则不插入并返回false
     */
    public boolean insetNotGrouDeviceBean(NotGrouDeviceBean bean) {
        boolean flag = false;
        // The duplicate test uses Sticky, Mac and GroupingNum, as for grouped rows.
        NotGrouDeviceBean findstudent = queryByNotGrouDeviceBeanId(bean);
        if (findstudent != null) {
            LogUtil.d(TAG,"该DeviceBean已存在,就更新本地");
            return false;
        }
        if (bean != null) {
            mNotGrouDeviceBeanDao.insertInTx(bean);
            flag = true;
        }
        return flag;
    }
    /**
     * 插入一条记录，记录已存在则不插入并返回false
     */
    public boolean insetELampBean(ELampBean bean) {
        boolean flag = false;
        // The duplicate test ignores Field and GroupNumber. A lamp with Type "A", UnitType "1" and
        // Mac "m" already stored in group "2" blocks inserting the same lamp in group "0", and the
        // call returns false.
        ELampBean findstudent = queryByELampBeanId(bean);
        if (findstudent != null) {
            LogUtil.d(TAG,"该ELampBean已存在,就更新本地");
            return false;
        }
        if (bean != null) {
            mELampBeanDao.insertInTx(bean);
            flag = true;
        }
        return flag;
    }
    /**
     * 删除整个数据表的记录
     */
    public void deleteIcv6All() {
        // Clears only this table. Device and lamp rows that refer to these Macs stay in place.
        icv6Dao.deleteAll();
    }

    /**
     * 删除整个数据表的记录
     */
    public void deleteGrouDeviceBeanAll() {
        mGrouDeviceBeanDao.deleteAll();
    }

    /**
     * 删除整个数据表的记录
     */
    public void deleteNotGrouDeviceBeanAll() {
        mNotGrouDeviceBeanDao.deleteAll();
    }

    /**
     * 删除整个数据表的记录
     */
    public void deleteELampBeanAll() {
        mELampBeanDao.deleteAll();
    }

    /**
     * Dependent rows go first, then the Icv6Entity row itself. Each delete runs as its own
     * statement with no transaction around the cascade, so a failure midway keeps earlier
     * deletions.
     */
    public void deleteByIcv6Id(Icv6Entity bean) {
        DeleteQuery<Icv6Entity> bd = icv6Dao.queryBuilder()
                .where(Icv6EntityDao.Properties.Mac.eq(bean.getMac()))
                .buildDelete();
        deleteByIcv6RelevancyData(bean);
        // executeDeleteWithoutDetachingEntities removes rows in SQL but leaves already loaded
        // objects in the session cache.
        bd.executeDeleteWithoutDetachingEntities();
    }
    public void deleteByIcv6RelevancyData(Icv6Entity bean) {
        // Dependent rows are found by the device's Mac, and each one's lamps the way the lists
        // load them (field, type, Mac, group number); the Eid relation is never filled in.
        List<GrouDeviceBean> grouDeviceBeans=queryGrouDeviceBeanAll(bean.getMac());
        // Take a group row with Field "f", Sticky "s", Mac "m" and GroupingNum "3". The lookup
        // finds lamps with Mac m, Field f, Type s and GroupNumber "3". Each one is then deleted by
        // Type, UnitType and Mac alone, which also removes any other lamp sharing those three
        // values.
        for (int i = 0;  i < grouDeviceBeans.size(); i++){
            GrouDeviceBean g=grouDeviceBeans.get(i);
            List<ELampBean> elbList=queryGrouELampBeanAll(g.getField(),g.getSticky(),g.getMac(),g.getGroupingNum());
            for (int j=0;j<elbList.size();j++){
                deleteByELampBeanId(elbList.get(j));
            }
        }
        for (int i = 0;  i < grouDeviceBeans.size(); i++){
            deleteByGrouDeviceBeanId(grouDeviceBeans.get(i));
        }
        List<NotGrouDeviceBean> notGrouDeviceBeans=queryNotGrouDeviceBeanAll(bean.getMac());
        for (int i = 0;  i < notGrouDeviceBeans.size(); i++){
            NotGrouDeviceBean n=notGrouDeviceBeans.get(i);
            // The arguments (field, mac, sticky) are bound to Field, Mac and Type, and only lamps
            // whose GroupNumber is "0" match.
            List<ELampBean> elbList=queryNotGrouELampBeanAll(n.getField(),n.getMac(),n.getSticky());
            for (int j=0;j<elbList.size();j++){
                deleteByELampBeanId(elbList.get(j));
            }
        }
        for (int i = 0;  i < notGrouDeviceBeans.size(); i++){
            deleteByNotGrouDeviceBeanId(notGrouDeviceBeans.get(i));
        }
    }
    /**
     * 根据 形参 删除指定记录
     */
    public void deleteByGrouDeviceBeanId(GrouDeviceBean bean) {
        // Removes every row matching all three values, not just one. Lamp rows for the group are
        // left alone.
        DeleteQuery<GrouDeviceBean> bd = mGrouDeviceBeanDao.queryBuilder()
                .where(GrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky()),
                        GrouDeviceBeanDao.Properties.Mac.eq(bean.getMac()),
                        GrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据 形参 删除指定记录
     */
    public void deleteByNotGrouDeviceBeanId(NotGrouDeviceBean bean) {
        // As with grouped rows, all rows sharing Sticky, Mac and GroupingNum are deleted, and
        // their lamps are not touched.
        DeleteQuery<NotGrouDeviceBean> bd = mNotGrouDeviceBeanDao.queryBuilder()
                .where(NotGrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky()),
                        NotGrouDeviceBeanDao.Properties.Mac.eq(bean.getMac()),
                        NotGrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据 形参 删除指定记录
     */
    public void deleteByELampBeanId(ELampBean bean) {
        // Matches on Type, UnitType and Mac. Every lamp row sharing these three values is removed.
        DeleteQuery<ELampBean> bd = mELampBeanDao.queryBuilder()
                .where(ELampBeanDao.Properties.Type.eq(bean.getType())
                        ,ELampBeanDao.Properties.UnitType.eq(bean.getUnitType())
                        ,ELampBeanDao.Properties.Mac.eq(bean.getMac()))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据 形参 修改记录
     */
    public void updataIcv6(Icv6Entity bean) {
        // Only the first row with this Mac changes, and nothing is created when none matches. Id
        // and any field not set below keep their stored values.
        QueryBuilder<Icv6Entity> qb = icv6Dao.queryBuilder();
        qb.where(Icv6EntityDao.Properties.Mac.eq(bean.getMac()));
        List<Icv6Entity> list = qb.list();
        if (list != null && list.size() != 0) {
            Icv6Entity newbean = list.get(0);
            newbean.setFacilityId(bean.getFacilityId());
            newbean.setIp(bean.getIp());
            newbean.setMac(bean.getMac());
            newbean.setName(bean.getName());
            newbean.setSsid(bean.getSsid());
            newbean.setMacAddress(bean.getMacAddress());
            newbean.setSW_Version(bean.getSW_Version());
            newbean.setHW_Version(bean.getHW_Version());
            newbean.setGroupNumber(bean.getGroupNumber());
            newbean.setScenarioNumber(bean.getScenarioNumber());
            // update finds the row through newbean's primary key, so bean needs no Id of its own.
            icv6Dao.update(newbean);
        }
    }

    /**
     * 根据 形参 修改记录
     */
    public void updataGrouDeviceBean(GrouDeviceBean bean) {
        // Sticky, Mac and GroupingNum form the lookup key, so copying them back changes nothing.
        // Only GroupingName and IsExpand actually change.
        QueryBuilder<GrouDeviceBean> qb = mGrouDeviceBeanDao.queryBuilder();
        qb.where(GrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky()),
                 GrouDeviceBeanDao.Properties.Mac.eq(bean.getMac()),
                 GrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()));
        List<GrouDeviceBean> list = qb.list();
        if (list != null && list.size() != 0) {
            GrouDeviceBean newbean = list.get(0);
            newbean.setGroupingName(bean.getGroupingName());
            newbean.setSticky(bean.getSticky());
            newbean.setGroupingNum(bean.getGroupingNum());
            newbean.setIsExpand(bean.getIsExpand());
            newbean.setMac(bean.getMac());
            mGrouDeviceBeanDao.update(newbean);
        }
    }

    /**
     * 根据 形参 修改记录
     */
    public void updataNotGrouDeviceBean(NotGrouDeviceBean bean) {
        // Same key as the lookup, so only GroupingName and IsExpand change in effect.
        QueryBuilder<NotGrouDeviceBean> qb = mNotGrouDeviceBeanDao.queryBuilder();
        qb.where(NotGrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky()),
                NotGrouDeviceBeanDao.Properties.Mac.eq(bean.getMac()),
                NotGrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()));
        List<NotGrouDeviceBean> list = qb.list();
        if (list != null && list.size() != 0) {
            NotGrouDeviceBean newbean = list.get(0);
            newbean.setGroupingName(bean.getGroupingName());
            newbean.setSticky(bean.getSticky());
            newbean.setGroupingNum(bean.getGroupingNum());
            newbean.setIsExpand(bean.getIsExpand());
            newbean.setMac(bean.getMac());
            mNotGrouDeviceBeanDao.update(newbean);
        }
    }

    /**
     * 根据 形参 修改记录
     */
    public void updataELampBean(ELampBean bean) {
        // The match is on Type, Mac and UnitType. Field and GroupNumber are copied, so this can
        // move a lamp to another field or group while the lookup key stays the same. Type is not
        // copied.
        QueryBuilder<ELampBean> qb = mELampBeanDao.queryBuilder();
        qb.where(ELampBeanDao.Properties.Type.eq(bean.getType()),
                        ELampBeanDao.Properties.Mac.eq(bean.getMac()),
                        ELampBeanDao.Properties.UnitType.eq(bean.getUnitType()));
        List<ELampBean> list = qb.list();
        if (list != null && list.size() != 0) {
            ELampBean newbean = list.get(0);
            newbean.setMac(bean.getMac());
            newbean.setField(bean.getField());
            newbean.setFacilityId(bean.getFacilityId());
            newbean.setName(bean.getName());
            newbean.setUnitType(bean.getUnitType());
            newbean.setGroupName(bean.getGroupName());
            newbean.setGroupNumber(bean.getGroupNumber());
            newbean.setIsSelect(bean.getIsSelect());
            newbean.setDeviceHighId(bean.getDeviceHighId());
            newbean.setDeviceLowId(bean.getDeviceLowId());
            newbean.setHW_Version(bean.getHW_Version());
            newbean.setSW_Version(bean.getSW_Version());
            newbean.setIsConnect(bean.getIsConnect());
            newbean.setIsOnLine(bean.getIsOnLine());
            newbean.setScenario(bean.getScenario());
            newbean.setIsSelectM_Or_F(bean.getIsSelectM_Or_F());
            mELampBeanDao.update(newbean);
        }
    }

    /**
     * 根据mac，查询指定记录
     *
     * @param key mac
     */
    public Icv6Entity queryByIcv6Id(String key) {
        QueryBuilder<Icv6Entity> qb = icv6Dao.queryBuilder();
        qb.where(Icv6EntityDao.Properties.Mac.eq(key));
        // Each qb.list() call runs the query again, so a hit runs the same SELECT three times.
        // When several rows share the Mac, the first one SQLite returns is used.
        if (qb.list() == null || qb.list().size() == 0) {
            LogUtil.e(TAG,"指定ID查询数据库,没有查询到或数据库为空");
            return null;
        } else {
            return qb.list().get(0);
        }
    }

    /**
     * 根据Sticky、Mac和GroupingNum，查询指定记录
     */
    public GrouDeviceBean queryByGrouDeviceBeanId(GrouDeviceBean bean) {
        // Returns null when nothing matches. A null bean throws at getSticky.
        QueryBuilder<GrouDeviceBean> qb = mGrouDeviceBeanDao.queryBuilder();
        qb.where(GrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky())
                ,GrouDeviceBeanDao.Properties.Mac.eq(bean.getMac())
                ,GrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()));
        if (qb.list() == null || qb.list().size() == 0) {
            LogUtil.e(TAG,"指定ID查询数据库,没有查询到或数据库为空");
            return null;
        } else {
            return qb.list().get(0);
        }
    }

    /**
     * 根据Sticky、Mac和GroupingNum，查询指定记录
     */
    public NotGrouDeviceBean queryByNotGrouDeviceBeanId(NotGrouDeviceBean bean) {
        // Returns null when no row has this Sticky, Mac and GroupingNum, and takes the first match
        // otherwise.
        QueryBuilder<NotGrouDeviceBean> qb = mNotGrouDeviceBeanDao.queryBuilder();
        qb.where(NotGrouDeviceBeanDao.Properties.Sticky.eq(bean.getSticky())
                ,NotGrouDeviceBeanDao.Properties.Mac.eq(bean.getMac())
                ,NotGrouDeviceBeanDao.Properties.GroupingNum.eq(bean.getGroupingNum()));
        if (qb.list() == null || qb.list().size() == 0) {
            LogUtil.e(TAG,"指定ID查询数据库,没有查询到或数据库为空");
            return null;
        } else {
            return qb.list().get(0);
        }
    }

    /**
     * 根据Type、UnitType和Mac，查询指定记录
     */
    public ELampBean queryByELampBeanId(ELampBean bean) {
        // Returns null when no lamp matches Type, UnitType and Mac. With several matches, the
        // first one returned wins.
        QueryBuilder<ELampBean> qb = mELampBeanDao.queryBuilder();
        qb.where(ELampBeanDao.Properties.Type.eq(bean.getType())
                ,ELampBeanDao.Properties.UnitType.eq(bean.getUnitType())
                ,ELampBeanDao.Properties.Mac.eq(bean.getMac()));
        if (qb.list() == null || qb.list().size() == 0) {
            LogUtil.e(TAG,"指定ID查询数据库,没有查询到或数据库为空");
            return null;
        } else {
            return qb.list().get(0);
        }
    }

    /**
     * 查询整个数据表的记录，按照Id升序排序
     */
    public List<Icv6Entity> queryIcv6All() {
        // Gives an empty list when the table has no rows.
        return icv6Dao.queryBuilder().orderAsc(Icv6EntityDao.Properties.Id).list();
    }

    /**
     * 查询指定mac的所有记录
     */
    public List<GrouDeviceBean> queryGrouDeviceBeanAll(String field) {
        // The parameter named field is compared with the Mac column.
        return mGrouDeviceBeanDao.queryBuilder()
                .where(GrouDeviceBeanDao.Properties.Mac.eq(field))
                .list();
    }

    /**
     * 查询指定mac的所有记录
     */
    public List<NotGrouDeviceBean> queryNotGrouDeviceBeanAll(String field) {
        return mNotGrouDeviceBeanDao.queryBuilder()
                .where(NotGrouDeviceBeanDao.Properties.Mac.eq(field))
                .list();
    }

    /**
     * 按Mac、Field、Type和GroupNumber查询记录
     */
    public List<ELampBean> queryGrouELampBeanAll(String field,String name,String mac,String groupNumber) {
        // name is compared with Type, not with a Name column. deleteByIcv6RelevancyData passes a
        // group's Sticky here.
        return mELampBeanDao.queryBuilder()
                .where(ELampBeanDao.Properties.Mac.eq(mac)
                        ,ELampBeanDao.Properties.Field.eq(field)
                        ,ELampBeanDao.Properties.Type.eq(name)
                        ,ELampBeanDao.Properties.GroupNumber.eq(groupNumber))
                .list();
    }

    /**
     * 按Mac、Field和Type查询未分组（GroupNumber为"0"）的记录
     */
    public List<ELampBean> queryNotGrouELampBeanAll(String field,String name,String groupNumber) {
        // The parameter names are shifted: name is bound to Mac and groupNumber to Type.
        // GroupNumber itself is fixed to "0", which picks out ungrouped lamps.
        return mELampBeanDao.queryBuilder()
                .where(ELampBeanDao.Properties.Mac.eq(name)
                        ,ELampBeanDao.Properties.Field.eq(field)
                        ,ELampBeanDao.Properties.Type.eq(groupNumber)
                        ,ELampBeanDao.Properties.GroupNumber.eq("0")  )
                .list();
    }

    /**
     * Field and Mac come from the target group row and every other listed value from the source
     * lamp, including its GroupNumber. IsSelectM_Or_F is not copied, and nothing is written to the
     * database here.
     */
    public void  TransformNotGrouToGrou(GrouDeviceBean grouDeviceBean,ELampBean notGrouELampBean,ELampBean grouELampBean){
        grouELampBean.setField(grouDeviceBean.getField());
        grouELampBean.setMac(grouDeviceBean.getMac());

        grouELampBean.setType(notGrouELampBean.getType());
        grouELampBean.setDeviceHighId(notGrouELampBean.getDeviceHighId());
        grouELampBean.setDeviceLowId(notGrouELampBean.getDeviceLowId());
        grouELampBean.setGroupNumber(notGrouELampBean.getGroupNumber());
        grouELampBean.setGroupName(notGrouELampBean.getGroupName());
        grouELampBean.setIsConnect(notGrouELampBean.getIsConnect());
        grouELampBean.setIsOnLine(notGrouELampBean.getIsOnLine());
        grouELampBean.setFacilityId(notGrouELampBean.getFacilityId());
        grouELampBean.setIsSelect(notGrouELampBean.getIsSelect());
        grouELampBean.setName(notGrouELampBean.getName());
        grouELampBean.setScenario(notGrouELampBean.getScenario());
        grouELampBean.setUnitType(notGrouELampBean.getUnitType());
        grouELampBean.setHW_Version(notGrouELampBean.getHW_Version());
        grouELampBean.setSW_Version(notGrouELampBean.getSW_Version());
    }

    /**
     * Same copy as TransformNotGrouToGrou except that Type is skipped, so grouELampBean keeps its
     * own Type.
     */
    public void  TransformNotGrouToGrou2(GrouDeviceBean grouDeviceBean,ELampBean notGrouELampBean,ELampBean grouELampBean){
        grouELampBean.setField(grouDeviceBean.getField());
        grouELampBean.setMac(grouDeviceBean.getMac());
        grouELampBean.setDeviceHighId(notGrouELampBean.getDeviceHighId());
        grouELampBean.setDeviceLowId(notGrouELampBean.getDeviceLowId());
        grouELampBean.setGroupNumber(notGrouELampBean.getGroupNumber());
        grouELampBean.setGroupName(notGrouELampBean.getGroupName());
        grouELampBean.setIsConnect(notGrouELampBean.getIsConnect());
        grouELampBean.setIsOnLine(notGrouELampBean.getIsOnLine());
        grouELampBean.setFacilityId(notGrouELampBean.getFacilityId());
        grouELampBean.setIsSelect(notGrouELampBean.getIsSelect());
        grouELampBean.setName(notGrouELampBean.getName());
        grouELampBean.setScenario(notGrouELampBean.getScenario());
        grouELampBean.setUnitType(notGrouELampBean.getUnitType());
        grouELampBean.setHW_Version(notGrouELampBean.getHW_Version());
        grouELampBean.setSW_Version(notGrouELampBean.getSW_Version());
    }

}
