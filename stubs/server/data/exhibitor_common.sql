-- Schema and language-independent rows of the sample exhibitor DB, shared by exhibitor_ja.sql and exhibitor_en.sql (the stand-in server builds each language's file from this plus its own rows). No tblSession here.
PRAGMA user_version = 2;

CREATE TABLE tblExhibitor (ExhibitorNo INTEGER, ExhibitorName TEXT, ExhibitorNameKana TEXT, ExhibitorLogo TEXT,
  ExhibitTitle TEXT, ExhibitDetail TEXT, ExhibitProfile TEXT, ExhibitorURL TEXT, ExhibitorTel TEXT, ExhibitorMail TEXT,
  BoothNo INTEGER, datUpdate TEXT);
CREATE TABLE tblBooth (BoothNo INTEGER, VenueName TEXT, BoothName TEXT, PointAndroid TEXT, FileName TEXT);
CREATE TABLE tblCategory (CategoryNo INTEGER, CategoryName TEXT);
CREATE TABLE tblCategoryRelation (CategoryRelationNo INTEGER, CategoryNo INTEGER, ExhibitorNo INTEGER);
CREATE TABLE tblSessionRelation (SessionRelationNo INTEGER, ExhibitorNo INTEGER, SessionNo INTEGER);
INSERT INTO tblCategoryRelation VALUES (1, 1, 1), (2, 2, 2), (3, 4, 2), (4, 3, 3), (5, 2, 4), (6, 4, 4);
INSERT INTO tblSessionRelation VALUES (1, 1, 4), (2, 4, 7);
