/*
 * Builds, for each record id of a bill form, a script that deletes and then inserts that record's
 * rows in every table behind the form. getTableInfo walks the form's entity metadata into a map
 * from table name to column map. It covers entity and split tables, multilingual _L tables,
 * multi-basedata tables and group-field tables, and tags each column PrivateKeyField for a key, a
 * field class name, or empty. getExpDataSetSqlWithIds builds that map once and passes each table
 * to getOneTableSetSqlAndContextWithIds, which appends its statements to a per-id context. Schemas
 * are read on the fixed ebg route, while insert scripts use the root entity's route kept in
 * dbRoute.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.bos.dataentity.metadata.database.DbMetadataColumnCollection;
import kd.bos.dataentity.metadata.database.DbMetadataTable;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DBRoute;
import kd.bos.metadata.dao.AlterTableUtil;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.SplitTable;
import kd.bos.metadata.entity.SubEntryEntity;
import kd.bos.metadata.entity.businessfield.GroupField;
import kd.bos.metadata.entity.businessfield.MulBasedataField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.sqlscript.PreInsDataScriptBuilder;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * 功能描述:
 * 抽象的数据集操作类
 * 用于生成导出数据集的sql
 */
public class AbstractDataSetOperater {
    /**
     * Route key used for every schema lookup in this class, whatever route the form's data lives
     * on.
     */
    private static final String EBG_DBROUTEKEY = "ebg";
    /**
     * Form number given by the caller; getTableInfo resolves the form metadata from it.
     */
    private String sNumber;
    /**
     * Route of the form's root entity, assigned by getTableInfo and handed to the insert builder;
     * it has to be set before getOneTableSetSqlAndContextWithIds runs, and getExpDataSetSqlWithIds
     * keeps that order by building the table map first.
     */
    private DBRoute dbRoute;

    public AbstractDataSetOperater(String number) {
        this.sNumber = number;
    }

    /**
     * 将组合字段的表加入映射(固定数据库连接)
     */
    private void toGetGroupTables(EntityItem<?> item, Map<String, Map<String, Object>> mapTables) {
        // Reads the group field's own table and then its _L companion, each only if a schema is
        // returned; in both, the FID column is tagged as key and every other non-blank column gets
        // an empty tag, with names kept in the case the schema reports.
        String tableName = ((GroupField)item).getGroupTableName();
        DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
        if (tableSchema != null) {
            Map<String, Object> mapFields = new HashMap<>();
            mapTables.put(tableName, mapFields);
            DbMetadataColumnCollection cols = tableSchema.getColumns();
            Iterator<DbMetadataColumn> colIterator = cols.iterator();
            while(colIterator.hasNext()) {
                DbMetadataColumn dbMetadataColumn = colIterator.next();
                String sFieldName = dbMetadataColumn.getName();
                if (StringUtils.isNotBlank(sFieldName)) {
                    if ("FID".equalsIgnoreCase(sFieldName)) {
                        mapFields.put(sFieldName, "PrivateKeyField");
                    } else {
                        mapFields.put(sFieldName, "");
                    }
                }
            }
        }
        // The companion is looked up even when the base table had no schema, e.g. a group table
        // T_G always leads to a second lookup of T_G_L.
        tableName += "_L";
        tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
        if (tableSchema != null) {
            Map<String, Object> mapFields = new HashMap<>();
            mapTables.put(tableName, mapFields);
            DbMetadataColumnCollection cols = tableSchema.getColumns();
            Iterator<DbMetadataColumn> colIterator = cols.iterator();
            while(colIterator.hasNext()) {
                DbMetadataColumn dbMetadataColumn = colIterator.next();
                String sFieldName = dbMetadataColumn.getName();
                if (StringUtils.isNotBlank(sFieldName)) {
                    if ("FID".equalsIgnoreCase(sFieldName)) {
                        mapFields.put(sFieldName, "PrivateKeyField");
                    }else{
                        mapFields.put(sFieldName, "");
                    }
                }
            }
        }
    }

    /**
     * 将多语言字段的表加入映射(固定数据库连接)
     */
    private void toGetMulLangTable(Entity<?, ?> entity, Map<String, Map<String, Object>> mapTables) {
        // Adds the entity table's _L companion, keyed on FPKID; nothing is added when the entity
        // has no table name or the companion has no schema.
        String pkFieldName = "FPKID";
        if(!StringUtils.isEmpty(entity.getTableName())){
            String tableName = entity.getTableName() + "_L";
            DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
            if(null != tableSchema){
                Map<String, Object> mapFields = new HashMap<>();
                mapTables.put(tableName, mapFields);
                DbMetadataColumnCollection cols = tableSchema.getColumns();
                Iterator<DbMetadataColumn> colIterator = cols.iterator();

                while(colIterator.hasNext()) {
                    DbMetadataColumn dbMetadataColumn = colIterator.next();
                    String sFieldName = dbMetadataColumn.getName();
                    if (StringUtils.isNotBlank(sFieldName)) {
                        if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                            mapFields.put(sFieldName, "PrivateKeyField");
                        } else {
                            mapFields.put(sFieldName, "");
                        }
                    }
                }
            }

        }
    }

    /**
     * 将多基础资料字段的表加入映射(固定数据库连接)
     */
    private void toGetMulBaseDateTable(Entity<?, ?> entity, List<MulBasedataField> mulBasedataFields, Map<String, Map<String, Object>> mapTables) {
        // Each multi-basedata field has its own table, read through the field's table name with
        // FPKID as key; a field whose table has no schema is skipped, and the entity's table name
        // is only checked for being non-empty.
        String pkFieldName = "FPKID";
        if(!StringUtils.isEmpty(entity.getTableName())){
            Iterator<MulBasedataField> mulFieldIterator = mulBasedataFields.iterator();

            while(mulFieldIterator.hasNext()) {
                MulBasedataField mulBsdfield = mulFieldIterator.next();
                String tableName = mulBsdfield.getTableName();
                DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
                if(null != tableSchema){
                    Map<String, Object> mapFields = new HashMap<>();
                    mapTables.put(tableName, mapFields);
                    DbMetadataColumnCollection cols = tableSchema.getColumns();
                    Iterator<DbMetadataColumn> colIterator = cols.iterator();
                    while(colIterator.hasNext()) {
                        DbMetadataColumn dbMetadataColumn = colIterator.next();
                        String sFieldName = dbMetadataColumn.getName();
                        if (StringUtils.isNotBlank(sFieldName)) {
                            if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                                mapFields.put(sFieldName, "PrivateKeyField");
                            } else {
                                mapFields.put(sFieldName, "");
                            }
                        }
                    }
                }

            }

        }
    }


    /**
     * 将实体的表加入到映射中(固定数据连接)
     */
    private void toGetEntityTables(EntityMetadata entityMetadata, Entity<?, ?> entity, Map<String, Map<String, Object>> mapTables) {
        // Nothing is collected for an entity without a split-table list or without a table name.
        List<SplitTable> splitTables = entity.getSplitTables();
        if(splitTables != null && !StringUtils.isBlank(entity.getTableName())) {
            // The key column defaults to FID; a bill takes its declared key, a sub-entry takes its
            // parent entry's entry key, and any entity that is not a MainEntity and has its own
            // non-empty entry key uses that one last, overriding both.
            String pkFieldName = "FID";
            if (entity instanceof BillEntity) {
                pkFieldName = ((BillEntity)entity).getPkFieldName();
            } else if (entity instanceof SubEntryEntity) {
                EntryEntity parentEntry = entityMetadata.getEntryById(((SubEntryEntity)entity).getParentId());
                pkFieldName = parentEntry.getEntryPkFieldName();
            }

            if (!(entity instanceof MainEntity) && !StringUtils.isEmpty(((EntryEntity)entity).getEntryPkFieldName())) {
                pkFieldName = ((EntryEntity)entity).getEntryPkFieldName();
            }
            // Only non-empty split suffixes are kept.
            List<String> suffixList = new ArrayList<>();
            String suffix = null;
            SplitTable s;
            Iterator<SplitTable> suffixIterator = splitTables.iterator();
            while(suffixIterator.hasNext()) {
                s = suffixIterator.next();
                suffix = s.getSuffix();
                if(suffix != null && StringUtils.isNotEmpty(suffix)) {
                    suffixList.add(suffix);
                }
            }
            // The empty suffix comes first so the base table is read before its split tables;
            // suffix A on table T_X gives T_X_A.
            List<String> tableNameSuffix = new ArrayList<>();
            tableNameSuffix.add("");
            tableNameSuffix.addAll(suffixList);

            Iterator<String> tableNameIterator = tableNameSuffix.iterator();
            while(tableNameIterator.hasNext()) {
                String t_suffix = tableNameIterator.next();
                String tableName = entity.getTableName();
                if (StringUtils.isNotBlank(t_suffix)) {
                    tableName = String.format("%s_%s", tableName, t_suffix);
                }
                DbMetadataTable tableSchema = AlterTableUtil.getTableSchema(DBRoute.of(EBG_DBROUTEKEY).getRouteKey(), tableName);
                // A missing schema ends the whole method, so when the base table is absent none of
                // its split tables is read either.
                if(tableSchema == null) {
                    return;
                }
                Map<String, Object> mapFields = new HashMap<>();
                mapTables.put(tableName, mapFields);
                DbMetadataColumnCollection cols = tableSchema.getColumns();
                Iterator<DbMetadataColumn> colIterator = cols.iterator();
                while(colIterator.hasNext()) {
                    DbMetadataColumn dbMetadataColumn = colIterator.next();
                    String sFieldName = dbMetadataColumn.getName();
                    if (StringUtils.isNotBlank(sFieldName)) {
                        if (sFieldName.equalsIgnoreCase(pkFieldName)) {
                            // Column names are upper-cased here, unlike in the other collectors,
                            // so the field names upper-cased below land on the same keys.
                            mapFields.put(sFieldName.toUpperCase(), "PrivateKeyField");
                        } else {
                            mapFields.put(sFieldName.toUpperCase(), "");
                        }
                    }
                }
                // These lists are rebuilt for each table name but used only on the base-table
                // pass.
                List<MuliLangTextField> mulLangFields = new ArrayList<>();
                List<MulBasedataField> mulBDFields = new ArrayList<>();
                List<EntityItem<?>> entityItem = entity.getItems();
                Iterator<EntityItem<?>> entityItemIterator = entityItem.iterator();
                while(entityItemIterator.hasNext()) {
                    EntityItem<?> item = entityItemIterator.next();
                    if(item instanceof Field) {
                        if(item instanceof MuliLangTextField) {
                            mulLangFields.add((MuliLangTextField) item);
                        } else if(item instanceof MulBasedataField) {
                            mulBDFields.add((MulBasedataField) item);
                        } else {
                            // A plain field bound to exactly this table replaces its column's tag
                            // with the field's class name, e.g. LargeTextField, which the SQL
                            // builder later turns into an extra _tag column; a field mapped onto
                            // the key column overwrites the PrivateKeyField tag the same way.
                            Field<?> itemField = (Field<?>) item;
                            if(itemField.getTableName(entity).equalsIgnoreCase(tableName)) {
                                String sFieldName = itemField.getFieldName();
                                if (StringUtils.isNotBlank(sFieldName)) {
                                    mapFields.put(sFieldName.toUpperCase(), item.getClass().getSimpleName());
                                }
                            }
                        }
                    }
                }
                // Multilingual and multi-basedata tables belong to the base table, so they are
                // added only on that pass and only when the entity has such fields.
                if(!mulLangFields.isEmpty() && tableName.equalsIgnoreCase(entity.getTableName())) {
                    toGetMulLangTable(entity, mapTables);
                }
                if(!mulBDFields.isEmpty() && tableName.equalsIgnoreCase(entity.getTableName())) {
                    toGetMulBaseDateTable(entity, mulBDFields, mapTables);
                }
            }
            return;
        }
    }


    /**
     * 获取表和字段的映射集合
     */
    private Map<String, Map<String, Object>> getTableInfo(String number) {
        // An empty map comes back when the entity metadata cannot be read or the root entity is
        // not a bill; in the second case dbRoute has already been set.
        Map<String, Map<String, Object>> tableFieldMap = new HashMap<>();
        // The number is resolved to a form id, the form's runtime metadata gives the entity id,
        // and that gives the entity metadata.
        FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(MetadataDao.getIdByNumber(number, MetaCategory.Form), MetaCategory.Form);
        String entityid = formMeta.getEntityId();
        EntityMetadata entityMetadata = (EntityMetadata)MetadataDao.readRuntimeMeta(entityid, MetaCategory.Entity);
        if (entityMetadata == null) {
            return tableFieldMap;
        }
        // The route comes from the root entity's data type, so every table is later scripted on
        // this one route.
        String dbRoueKey = entityMetadata.getRootEntity().buildDataEntityType().getDBRouteKey();
        dbRoute = new DBRoute(dbRoueKey);
        if (!(entityMetadata.getRootEntity() instanceof BillEntity)) {
            return tableFieldMap;
        }
        List<Entity<?, ?>> entityList = entityMetadata.getEntitys();
        Iterator<Entity<?, ?>> entityIterator = entityList.iterator();

        while(entityIterator.hasNext()) {
            Entity<?, ?> entity = entityIterator.next();
            // Every entity contributes its tables, while group-field tables come only from the
            // main entity's items; a table name met twice keeps only the last column map put for
            // it.
            toGetEntityTables(entityMetadata, entity, tableFieldMap);
            if (entity instanceof MainEntity) {
                Iterator<EntityItem<?>> itemIterator = entity.getItems().iterator();

                while(itemIterator.hasNext()) {
                    EntityItem<?> item = itemIterator.next();
                    if (item instanceof GroupField) {
                        toGetGroupTables(item, tableFieldMap);
                    }
                }
            }
        }

        return tableFieldMap;
    }

    public String getNumber() {
        return this.sNumber;
    }

    /**
     * Fixed number column name; being protected, it can be overridden by a subclass.
     */
    protected String getItemNumberField() {
        return "FNUMBER";
    }

    /**
     * 根据数据主键id获取对应的单表sql
     */
    private void getOneTableSetSqlAndContextWithIds(String tableName, Map<String, Object> tableFields, Map<String, Object> mapContext, List<Long> ids) {
        //获取字段列表长串
        Iterator<Map.Entry<String, Object>> fieldIterator = tableFields.entrySet().iterator();
        // The column list follows the map's iteration order; a LargeTextField column brings its
        // companion, so FREMARK becomes FREMARK,FREMARK_tag.
        StringBuilder listFields = new StringBuilder();
        while(fieldIterator.hasNext()) {
            Map.Entry<String, Object> fieldEntry = fieldIterator.next();
            listFields.append(fieldEntry.getKey()).append(",");
            if ("LargeTextField".equals(fieldEntry.getValue())) {
                listFields.append(fieldEntry.getKey()).append("_tag").append(",");
            }
        }

        // Drops the trailing comma.
        listFields.deleteCharAt(listFields.length() - 1);
        //构造where字句
        StringBuilder whereStr = new StringBuilder();
        // Ids are written straight into the filter, e.g. ids 11 and 12 give FID IN(11,12); every
        // table, _L ones included, is filtered on FID.
        whereStr.append("FID IN(");
        for(int i = 0;i < ids.size();i++){
            whereStr.append(ids.get(i));
            if(i < ids.size() - 1){
                whereStr.append(",");
            }
        }
        whereStr.append(")");
        //多语言过滤没用的字段
        if (tableName.endsWith("_L")) {
            // Multilingual tables export only their zh_CN rows.
            whereStr.append(" AND FLOCALEID = 'zh_CN' ");
        }
        try {
            PreInsDataScriptBuilder builder = new PreInsDataScriptBuilder();
            // The builder gets dbRoute, the column list and the filter, and returns its insert
            // text under sql; an empty result leaves the context untouched, so such a table adds
            // no DELETE either.
            Map<String, Object> map = builder.genInsertSQLScript(this.dbRoute, tableName, listFields.toString(),  whereStr.toString(), "", "");
            String sql = (String)map.get("sql");
            if (StringUtils.isEmpty(sql)) {
                return;
            }

            StringBuilder sbSql = new StringBuilder();
            // Each table's DELETE goes before what was gathered so far and its inserts after it,
            // so tables A then B give DELETE B, DELETE A, inserts of A, inserts of B, and every
            // delete precedes every insert.
            sbSql.append("DELETE FROM ").append(tableName).append(" WHERE ").append(whereStr).append(";\n");
            Object obSql = mapContext.get("sql");
            if (obSql != null) {
                sbSql.append(obSql.toString());
            }

            sbSql.append(sql);
            mapContext.put("sql", sbSql.toString());
            // The id is stored only when the first table yields SQL; with the one-element lists
            // passed in below, it is that record's id.
            if (mapContext.get("id") == null) {
                mapContext.put("id", ids.get(0));
            }

        } catch (Exception ex) {
            // Any failure is rethrown as a service exception with a localized message, keeping the
            // cause.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取sql语句失败", "AbstractDataSetOperater_0", "ebg-note-formplugin", new Object[0]), ex);
        }
    }


    /**
     * 获取数据集的sql
     */
    public List<Map<String, Object>> getExpDataSetSqlWithIds(List<Long> ids) {
        // An empty id list returns at once, without reading any metadata.
        List<Map<String, Object>> lstMapRet = new ArrayList<>(10);
        if(ids.size() == 0){
            return lstMapRet;
        }
        //解析某张单据对对应的表和字段
        Map<String, Map<String, Object>> tableFieldMap = getTableInfo(this.getNumber());
        // The table map built just above, which also sets dbRoute, is reused for every id.
        Iterator<Long> idIterator = ids.iterator();
        while(idIterator.hasNext()) {
            // Each id gets its own context, so the result holds one map per id in id order, with
            // keys sql and id, or no entries when no table produced SQL.
            Map<String, Object> mapRet = new HashMap<>();
            List<Long> lstQueryIds = new ArrayList<>();
            lstQueryIds.add(idIterator.next());
            Iterator<Map.Entry<String, Map<String, Object>>> tableIterator = tableFieldMap.entrySet().iterator();

            while(tableIterator.hasNext()) {
                Map.Entry<String, Map<String, Object>> tableEntry = tableIterator.next();
                getOneTableSetSqlAndContextWithIds(tableEntry.getKey(), tableEntry.getValue(), mapRet, lstQueryIds);
            }
            lstMapRet.add(mapRet);
        }
        return lstMapRet;
    }
}
