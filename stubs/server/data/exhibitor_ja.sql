-- Sample exhibitor DB (Japanese) for the JSH83 stand-in server (schema and shared rows: exhibitor_common.sql); built into ExhibitorDB.sql (JP). No tblSession here (it comes from the attached conference DB).
INSERT INTO tblBooth VALUES (1, '展示ホール', 'A-01', '20,30', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (2, '展示ホール', 'A-02', '40,30', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (3, '展示ホール', 'B-01', '20,60', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (4, '展示ホール', 'B-02', '40,60', 'map_exhibit.png');

INSERT INTO tblCategory VALUES (1, '医薬品');
INSERT INTO tblCategory VALUES (2, '医療機器');
INSERT INTO tblCategory VALUES (3, '書籍');
INSERT INTO tblCategory VALUES (4, '検査・診断');

INSERT INTO tblExhibitor VALUES (1, 'テルビビオ製薬株式会社', 'てるびびおせいやく', 'logo_001.png',
  '新規抗ウイルス薬のご紹介', 'B型・C型肝炎治療薬の最新情報をご紹介します。', '肝疾患領域の医薬品を開発しています。',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor1.html', '03-0000-0001', 'info@telvivio.example', 1, '2027/02/20 10:00:00');
INSERT INTO tblExhibitor VALUES (2, '株式会社ドラデレル医療機器', 'どらでれるいりょうきき', 'logo_002.png',
  '次世代エラストグラフィ装置', '肝硬度を短時間で測定できる新型装置を展示します。', '超音波診断装置のメーカーです。',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor2.html', '03-0000-0002', 'sales@draderel.example', 2, '2027/02/21 11:00:00');
INSERT INTO tblExhibitor VALUES (3, '肝臓メディカル出版', 'かんぞうめでぃかるしゅっぱん', 'logo_003.png',
  '肝臓病学テキスト最新版', '学会特別価格にて書籍を販売いたします。', '医学書の出版社です。',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor3.html', '03-0000-0003', 'books@hepato-pub.example', 3, '2027/02/22 12:00:00');
INSERT INTO tblExhibitor VALUES (4, '北斗超音波システムズ', 'ほくとちょうおんぱしすてむず', 'logo_004.png',
  '造影超音波ワークステーション', '造影超音波の解析ソフトウェアを実演します。', '画像診断システムを提供しています。',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor4.html', '03-0000-0004', 'contact@hokuto-us.example', 4, '2027/02/23 13:00:00');
